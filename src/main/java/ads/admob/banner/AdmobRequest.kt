/*
 * Bundles the activity, ad unit, banner type and banner size needed to load one banner, with
 * adUnitId reading through to the wrapped ad unit.
 */
package ads.admob.banner

import ads.AdUnitId
import ads.model.BannerSize
import ads.model.BannerType
import android.app.Activity
import app.ads.banner.AdRequest2

data class AdmobRequest(
  val activity: Activity,
  val adUnit: AdUnitId,
  val bannerType: BannerType,
  val bannerSize: BannerSize,
) : AdRequest2 {

  override val adUnitId: String
    get() = adUnit.adUnitId
}
