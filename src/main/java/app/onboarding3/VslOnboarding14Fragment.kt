/*
 * Onboarding page using variants[3], so the configured list needs at least four entries.
 */
package app.onboarding3

class VslOnboarding14Fragment : OnboardingFragment() {

    override fun getVariantIndex(): Int {
        return variantConfig.value.variants[3]
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding14Fragment"
    }
}
