/*
 * Onboarding page with a fixed name whose index is the first entry of the configured page indexes.
 */
package onboarding.vsltemplate4

class Onboarding21Fragment : OnboardingFragment() {

  override fun getPageName(): String = "VslTemplate4Onboarding21Fragment"

  override fun getPageIndex(): Int = (pageConfig.value.pageIndexes[0] as Number).toInt()
}
