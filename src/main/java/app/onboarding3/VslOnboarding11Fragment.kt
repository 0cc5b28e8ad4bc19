/*
 * Onboarding page that takes the first configured variant as its variant index.
 */
package app.onboarding3

class VslOnboarding11Fragment : OnboardingFragment() {

    override fun getVariantIndex(): Int {
        return variantConfig.value.variants[0]
    }

    override fun getFragmentName(): String {
        return "VslTemplate4Onboarding11Fragment"
    }
}
