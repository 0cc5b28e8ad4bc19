package app.config.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The template-4 onboarding page config: [variants] are the layouts of the OB1 page variants
 * (VslOnboarding11..15), [pageIndexes] the layouts of the OB2 variants (Onboarding21/22),
 * [pageIndex] the default OB2 layout.
 */
@Parcelize
data class OnboardingConfig(
    val variants: List<Int>,
    val pageIndexes: List<Int>,
    val pageIndex: Int,
) : Parcelable
