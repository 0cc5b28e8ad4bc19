/*
 * Wraps one AdRequest2 as a banner unit, printed under a "Banner" label.
 */
package ads.adunit

import app.interstitial.AdRequest2

data class BannerAdUnit(
  val adUnitId: AdRequest2,
) {
  override fun toString(): String = "Banner(adUnitId=$adUnitId)"
}
