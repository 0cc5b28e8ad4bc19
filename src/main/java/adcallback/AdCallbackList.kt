package adcallback

import events.CallbackEvent
import java.util.concurrent.CopyOnWriteArrayList

/** A listener of ad events: [kind] says which event, [payload] carries its data. */
open class AdCallback {
    open fun onEvent(kind: Int, payload: Any?) {}
}

/**
 * The listeners of one ad request or preload key (used by PreloadQueue and
 * NativeLoadCoroutine). [dispatch] hands an event to every listener; [newCallback]
 * gives a callback whose events reach this list's listeners.
 */
class AdCallbackList {
    private val callbacks = CopyOnWriteArrayList<AdCallback>()

    fun addCallback(callback: AdCallback) {
        callbacks.add(callback)
    }

    fun newCallback(): AdCallback = object : AdCallback() {
        override fun onEvent(kind: Int, payload: Any?) {
            dispatch(CallbackEvent(payload, kind))
        }
    }

    fun dispatch(event: (AdCallback) -> Unit) {
        callbacks.forEach(event)
    }

    // What the native ad controller (NativeAdController) calls. It keeps the
    // controller's listeners (ads.AdListener) here too; toAdCallback() hands them the events of a
    // preload or a load (9 loaded, 6 failed, 1 clicked, 2 impression), dispatchError a failure.
    private val listeners = CopyOnWriteArrayList<ads.AdListener>()

    fun add(callback: AdCallback) {
        addCallback(callback)
    }

    fun add(listener: ads.AdListener) {
        listeners.add(listener)
    }

    fun remove(callback: AdCallback) {
        callbacks.remove(callback)
    }

    fun toAdCallback(): AdCallback = object : AdCallback() {
        override fun onEvent(kind: Int, payload: Any?) {
            listeners.forEach { listener ->
                when (kind) {
                    9 -> {
                        val info = (payload as? nativeresult.NativeAdResult)?.info ?: payload as? admodel.AdLoadInfo
                        listener.onAdLoadedWithData(info)
                        (listener as? ads.callback.AdCallback)?.onAdCaching(info)
                    }
                    6 -> listener.onAdLoadFailed(null)
                    1 -> listener.onAdClicked2()
                    2 -> listener.onAdImpression2()
                }
            }
            dispatch(CallbackEvent(payload, kind))
        }
    }

    fun dispatchError(failure: adserror.AdLoadFailure) {
        android.util.Log.d("AdCallbackList", "load not made: $failure")
        listeners.forEach { it.onAdLoadFailed(null) }
        dispatch(CallbackEvent(failure, 6))
    }
}
