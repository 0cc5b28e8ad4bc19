/*
 * Onboarding page using variants[2], so the configured list needs at least three entries.
 */
package app.onboarding3

class VslOnboarding13Fragment : OnboardingFragment() {

    override fun getVariantIndex(): Int {
        return variantConfig.value.variants[2]
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding13Fragment"
    }
}
