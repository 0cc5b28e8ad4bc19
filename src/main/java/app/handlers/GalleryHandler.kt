package app.handlers

import app.billing.BillingInitCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Billing-ready callbacks by [kind]. 25: the splash waits in [continuation] until billing has
 * said what the user owns.
 */
class GalleryHandler(val kind: Int, val target: Any, val continuation: Continuation<Unit>) : BillingInitCallback {
    override fun onFinished() {
        when (kind) {
            25 -> continuation.resume(Unit)
        }
    }
}
