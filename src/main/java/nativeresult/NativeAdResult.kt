package nativeresult

import adcallback.AdCallback
import admodel.AdLoadInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What a native load strategy gives back (used by NativeLoadCoroutine and
 * NativeAdPreloadManager): a loaded ad with its layout ([info]) and the ad's event
 * source ([listener]), or a [NativeAdFailure].
 */
class NativeAdResult(val info: AdLoadInfo, val listener: NativeAdEvents) {
    // The native ad controller reads the loaded ad as adInfo.
    val adInfo: AdLoadInfo get() = info

    override fun toString(): String = "NativeAdResult(info=$info)"
}

/** A load that gave no ad: the ad unit tried ([message]) and the SDK's error. */
class NativeAdFailure(val message: String?, val cause: com.google.android.gms.ads.LoadAdError?)

/** The events of one loaded native ad; the preload queue attaches a callback to it. */
class NativeAdEvents {
    private val callbacks = CopyOnWriteArrayList<AdCallback>()

    fun attach(callback: AdCallback) {
        callbacks.add(callback)
    }

    /** Hands an ad event (its [kind] and [payload]) to every attached callback. */
    fun emit(kind: Int, payload: Any? = null) {
        callbacks.forEach { it.onEvent(kind, payload) }
    }
}
