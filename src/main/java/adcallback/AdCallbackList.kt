package adcallback

import events.CallbackEvent
import java.util.concurrent.CopyOnWriteArrayList

/** A listener of ad events: [kind] says which event, [payload] carries its data (start2). */
open class AdCallback {
    open fun onEvent(kind: Int, payload: Any?) {}
}

/**
 * The listeners of one ad request or preload key (start2: written from PreloadQueue and
 * NativeLoadCoroutine, its callers). [dispatch] hands an event to every listener; [newCallback]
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
}
