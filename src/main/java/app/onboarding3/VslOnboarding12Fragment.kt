/*
 * Onboarding page that takes the second configured variant as its variant index.
 */
package app.onboarding3

class VslOnboarding12Fragment : OnboardingFragment() {

    override fun getVariantIndex(): Int {
        return variantConfig.value.variants[1]
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding12Fragment"
    }
}
