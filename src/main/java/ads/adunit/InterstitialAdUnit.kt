/*
 * Wraps one AdRequest2 as an interstitial unit, printed under an "InterstitialAd" label.
 */
package ads.adunit

import app.interstitial.AdRequest2

data class InterstitialAdUnit(
  val adUnitId: AdRequest2,
) {
  override fun toString(): String = "InterstitialAd(adUnitId=$adUnitId)"
}
