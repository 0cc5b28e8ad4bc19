/*
 * Onboarding page with a fixed name whose index is the second entry of the configured page
 * indexes.
 */
package onboarding.vsltemplate4

class Onboarding22Fragment : OnboardingFragment() {

  override fun getPageName(): String = "VslTemplate4Onboarding22Fragment"

  override fun getPageIndex(): Int = (pageConfig.value.pageIndexes[1] as Number).toInt()
}
