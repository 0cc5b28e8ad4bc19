/*
 * Wraps one AdRequest2 as a native unit, printed under a "NativeAd" label.
 */
package ads.adunit

import app.interstitial.AdRequest2

data class NativeAdUnit(
  val adUnitId: AdRequest2,
) {
  override fun toString(): String = "NativeAd(adUnitId=$adUnitId)"
}
