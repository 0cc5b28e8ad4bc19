package ads.actionloader

import ads.nativeloader.NativeAdUnit
import loaderconfig.NativeAdConfigWithLoader

/**
 * A native placement with a primary and a fallback ad unit id (AdUtils.showBannerAd builds it when
 * both of a placement's flags are on); the controller asks for the two as one preload key.
 */
class ActionAdConfig(primaryAdUnitId: String, secondaryAdUnitId: String, canShowAd: Boolean, layout: Int) :
    NativeAdConfigWithLoader(NativeAdUnit(primaryAdUnitId), NativeAdUnit(secondaryAdUnitId), canShowAd, layout)
