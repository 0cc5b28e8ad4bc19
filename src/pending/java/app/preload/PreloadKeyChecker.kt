package app.preload

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.ads.preload.AdLoadRequest
import app.nativeads.preload.NativeAdPreloadManager
import com.google.android.gms.internal.measurement.C1_2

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

    /** Starts a native preload for each request under its preload key. */
    @JvmStatic
    fun preloadNative(activity: Activity, vararg requests: AdLoadRequest) {
        val owner = activity as LifecycleOwner
        requests.forEach { request ->
            C1_2.n(activity, owner, C1_2.m(request.adUnitId, request.isRequired, request.adFormat))
                .preload(request.preloadKey, request.preloadEnabled)
        }
    }

    @JvmStatic
    fun preload(activity: Activity, vararg requests: AdLoadRequest) = preloadNative(activity, *requests)
}
