package events

import adcallback.AdCallback

/**
 * One ad event for an AdCallbackList (used by NativeLoadCoroutine):
 * 9 a native ad loaded, 6 a native load failed (payload: the failure).
 */
class CallbackEvent(private val payload: Any?, private val kind: Int) : (AdCallback) -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(callback: AdCallback) {
        callback.onEvent(kind, payload)
    }
}
