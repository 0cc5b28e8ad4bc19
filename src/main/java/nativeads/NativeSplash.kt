package nativeads

import ads.AdsHolder
import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** A native placement: its ad unit ids, tried in order, and the layout its ad shows in. */
class NativeAdConfig(val adUnitIds: List<String>, val layoutId: Int)

/** A loaded native ad and the layout it is shown with. */
class LoadedNativeAd(val ad: NativeAd, val layoutId: Int)

object NativeSplashConfigs {
    /** The full-screen native splash (for returning users) from the splash ad config. */
    @JvmStatic
    fun fullScreenConfig(): NativeAdConfig =
        AdsHolder.manager.config?.splash?.fullScreenNative.let { NativeAdConfig(it?.adUnitIds.orEmpty(), it?.layoutSelector?.layoutId ?: 0) }
}

/**
 * Loads the full-screen native splash ad: each ad unit in turn until one fills. Null when none
 * fills (the flow goes on without the ad).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadNativeFullScreenTask(
    config: NativeAdConfig,
    activity: Activity,
    layoutId: Int,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> LoadedNativeAd? = {
    var loaded: LoadedNativeAd? = null
    for (adUnitId in config.adUnitIds) {
        val ad = loadNative(activity, adUnitId)
        if (ad != null) {
            loaded = LoadedNativeAd(ad, layoutId)
            break
        }
    }
    loaded
}

private suspend fun loadNative(activity: Activity, adUnitId: String): NativeAd? =
    suspendCancellableCoroutine { cont ->
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad -> if (cont.isActive) cont.resume(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (cont.isActive) cont.resume(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
