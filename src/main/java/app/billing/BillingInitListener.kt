package app.billing

import android.util.Log

/** Receives the billing errors of [manager] (kind 0 is its error listener) and logs them. */
class BillingInitListener(val manager: BillingManager, val kind: Int) {
    fun onError(message: String) {
        Log.e("PurchaseEG", "billing error: $message")
    }
}
