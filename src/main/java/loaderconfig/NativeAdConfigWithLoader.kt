package loaderconfig

import ads.nativeloader.NativeAdConfig
import ads.nativeloader.NativeAdUnit

/** A native placement with two ad units tried in order (high floor first). */
open class NativeAdConfigWithLoader(
    val primaryAdUnit: NativeAdUnit,
    val secondaryAdUnit: NativeAdUnit,
    canShowAd: Boolean,
    layout: Int,
) : NativeAdConfig(primaryAdUnit, canShowAd, layout)
