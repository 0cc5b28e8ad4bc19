package nativepreload

import admodel.AdLoadInfo
import adpreload.PreloadComponents
import ads.AdsHolder
import adsconfig.AdUnitConfig
import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import nativeresult.NativeAdEvents
import nativeresult.NativeAdFailure
import nativeresult.NativeAdResult
import nativestrategy.PaintState

/**
 * Starts native preloads for the first-open screens by preload key (used by the
 * splash's preload steps). A key names its placement (LFO1, LFO2, OB1) and its floor:
 * "_2FLOOR" the first ad unit of the placement, "_2FLOOR_1" the second, "_2FLOOR_2" the third,
 * any other suffix ("_ALL_PRICE") the last, as AdHelper.createPreloadConfigForKey picks them.
 */
object NativeAdPreloader {
    @JvmStatic
    fun preloadNative(activity: Activity, vararg preloadKeys: String) {
        for (key in preloadKeys) {
            val placement = placementFor(key) ?: continue
            val ids = placement.adUnitIds
            if (ids.isEmpty()) continue
            val id = when {
                key.endsWith("_2FLOOR") -> ids.getOrNull(0)
                key.endsWith("_2FLOOR_1") -> ids.getOrNull(1)
                key.endsWith("_2FLOOR_2") -> ids.getOrNull(2)
                else -> ids.last()
            } ?: continue
            PreloadComponents.component.preloadManager()
                .preload(key, activity, strategy(listOf(id), placement.layoutSelector.layoutId), 1)
        }
    }

    /** The placement a key belongs to, from the first-open ad config the splash stores. */
    private fun placementFor(key: String): AdUnitConfig? {
        val config = AdsHolder.manager.config ?: return null
        return when {
            key.contains("_LFO1_") -> config.language.lfo1
            key.contains("_LFO2_") -> config.language.lfo2
            key.contains("_OB1_") -> config.onboarding.screens.getOrNull(0)?.adUnits
            else -> null
        }
    }

    /** Loads one native ad: each ad unit in turn until one fills, shown with [layoutId]. */
    @JvmStatic
    fun strategy(adUnitIds: List<String>, layoutId: Int): PaintState = PaintState { activity ->
        var failure: NativeAdFailure? = null
        for (adUnitId in adUnitIds) {
            val events = NativeAdEvents()
            val outcome = loadNative(activity, adUnitId, events)
            if (outcome is NativeAd) return@PaintState NativeAdResult(AdLoadInfo(layoutId, outcome), events)
            failure = NativeAdFailure(adUnitId, outcome as LoadAdError?)
        }
        failure ?: NativeAdFailure(null, null)
    }

    private suspend fun loadNative(activity: Activity, adUnitId: String, events: NativeAdEvents): Any? =
        suspendCancellableCoroutine { cont ->
            AdLoader.Builder(activity, adUnitId)
                .forNativeAd { ad -> if (cont.isActive) cont.resume(ad) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        if (cont.isActive) cont.resume(error)
                    }

                    override fun onAdClicked() {
                        events.emit(CLICKED)
                    }

                    override fun onAdImpression() {
                        events.emit(IMPRESSION)
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }

    /** Event kinds a loaded native ad sends to its callbacks. */
    const val CLICKED = 1
    const val IMPRESSION = 2
}
