package app.preload

import android.app.Activity
import app.ads.preload.AdLoadRequest
import app.nativeads.preload.NativeAdPreloadManager
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import app.interstitial.TripleIdRequest
import nativepreload.NativeAdPreloader

/**
 * Questions the first-open screens ask about native preload keys before they start or use a
 * preload (the screens know it as PreloadKeyChecker in several packages and as PreloadConfig).
 */
object PreloadKeyChecker {
    private fun manager(): NativeAdPreloadManager = NativeAdPreloadManager.LOCK.getPreloadManager()

    /** True when the key holds neither a loaded ad nor a running load, so a preload may start. */
    @JvmStatic
    fun isEnabled(preloadKey: String): Boolean = !manager().hasPreloadedAds(preloadKey)

    /** True when none of the keys holds an ad or a running load. */
    @JvmStatic
    fun check(vararg preloadKeys: String): Boolean = preloadKeys.all { isEnabled(it) }

    @JvmStatic
    fun shouldPreload(vararg preloadKeys: String): Boolean = check(*preloadKeys)

    /** True when any of the keys already holds a loaded ad. */
    @JvmStatic
    fun hasAnyPreloadKey(vararg preloadKeys: String): Boolean =
        preloadKeys.any { manager().getPreloadedAds(it).isNotEmpty() }

    /**
     * Starts a native preload for each request under its preload key, when the request is to show
     * and to preload: its ad ids in order, shown with the request's layout (adFormat).
     */
    @JvmStatic
    fun preloadNative(activity: Activity, vararg requests: AdLoadRequest) {
        requests.forEach { request ->
            if (!request.isRequired || !request.preloadEnabled) return@forEach
            val ids = when (val unit = request.adUnitId) {
                is SingleIdRequest -> listOf(unit.adUnitId)
                is DoubleIdRequest -> listOf(unit.firstId, unit.secondId)
                is TripleIdRequest -> listOf(unit.firstId, unit.secondId, unit.thirdId)
            }
            manager().preload(request.preloadKey, activity, NativeAdPreloader.strategy(ids, request.adFormat), 1)
        }
    }

    @JvmStatic
    fun preload(activity: Activity, vararg requests: AdLoadRequest) = preloadNative(activity, *requests)
}
