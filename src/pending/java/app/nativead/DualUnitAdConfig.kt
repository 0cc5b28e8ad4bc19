/*
 * Holds two ad units: the all-price unit, passed to AdConfig and returned by adUnitId, and a
 * separate high-floor unit. Banner type and size are fixed; canShowAds is always false and
 * canReloadAds always true.
 */
package app.nativead

import ads.AdUnitId
import ads.model.BannerSize
import ads.model.BannerType

/** Configuration for dual ad unit strategy */
internal class DualUnitAdConfig(adUnitIdAllPrice: String, adUnitIdHighFloor: String) : AdConfig(
    AdUnitId(adUnitIdAllPrice),
    false
) {
    val allPriceAdUnit: AdUnitId = adUnit
    val highFloorAdUnit = AdUnitId(adUnitIdHighFloor)
    private val enabled = true
    val bannerType = BannerType.DEFAULT
    val bannerSize = BannerSize.ADAPTIVE
    override fun canShowAds() = false
    override val canReloadAds: Boolean
        get() = enabled
    override val adSize: BannerSize
        get() = bannerSize
    override val adType: BannerType
        get() = bannerType

    override fun adUnitId() = allPriceAdUnit.id
}
