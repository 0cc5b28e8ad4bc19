/*
 * Loads the full-screen native splash ad. It builds a single- or multi-floor config from the
 * requested ad IDs and hands it to a controller tied to the activity. The content and shimmer
 * views are attached first. The placement is then preloaded and a load requested in the default
 * view state.
 */
package app.splash

import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeloader.NativeAdConfig
import ads.nativeloader.NativeAdController
import ads.nativefloor.MultiFloorNativeAdConfig
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import app.interstitial.TripleIdRequest
import android.widget.FrameLayout
import ads.viewstate.AdViewState
import adsdk.AdSdk
import nativelayout.NativeLayoutType
import nativesplash.NativeSplashConfig

internal suspend fun loadNativeSplashAd(activity: VslNativeSplashFullScrActivity) {
    val request = NativeSplashConfig.nativeRequest()
    val layout = AdSdk.instance.config().nativeSettings.layoutResolver.resolve(NativeLayoutType.LAYOUT_1)
    // With no else branch, this when compiles only if the request type allows just these three
    // cases. A triple request uses its primary and tertiary IDs and skips the secondary one.
    val config = when (request) {
        is SingleIdRequest -> NativeAdConfig(request.adUnitId, true, layout)
        is DoubleIdRequest -> MultiFloorNativeAdConfig(request.primaryId, request.secondaryId, true, layout)
        is TripleIdRequest -> MultiFloorNativeAdConfig(request.primaryId, request.tertiaryId, true, layout)
    }
    val controller = NativeAdController(activity, activity, config)
    // Both views are found by raw integer resource IDs, not by R constants.
    controller.attachNativeContentView(activity.findViewById<FrameLayout>(2131363463))
    controller.attachShimmerLayout(activity.findViewById<ShimmerFrameLayout>(2131363918))
    controller.preload(NativeSplashConfig.adPlacement, true)
    controller.requestLoad(AdViewState.DEFAULT)
}
