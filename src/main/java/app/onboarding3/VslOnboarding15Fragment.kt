/*
 * Onboarding page using variants[4], so the configured list needs at least five entries.
 */
package app.onboarding3

class VslOnboarding15Fragment : OnboardingFragment() {

    override fun getVariantIndex(): Int {
        return variantConfig.value.variants[4]
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding15Fragment"
    }
}
