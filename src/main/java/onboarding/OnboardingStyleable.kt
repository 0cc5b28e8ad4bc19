package onboarding

import com.caltetix.photo.editor.R

/**
 * The styleable attribute arrays of the first-open views. The indices that the views read are
 * positions in these arrays (aapt orders a styleable's attributes by name).
 */
object OnboardingStyleable {
    /**
     * VslOnboardingNextButton: 0 first background colour, 1 first corner radius, 2 first horizontal
     * padding, 3 first text, 4 first text colour, 5 first vertical padding, 6..11 the same for the
     * second state.
     */
    @JvmField
    val ONBOARDING_NEXT_BUTTON: IntArray = R.styleable.VslOnboardingNextButton
}
