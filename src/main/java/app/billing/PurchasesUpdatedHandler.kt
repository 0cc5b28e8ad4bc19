/*
 * Handles what the billing client reports when a purchase flow ends. With OK, each purchase in the
 * PURCHASED state has every product recorded on the manager, is acknowledged if it is not yet,
 * copies isPurchased into loading and notifies the purchase listener. Pending purchases are
 * skipped. Canceled, already-owned and other codes reach the error listener as text. Every call
 * ends by clearing pendingPurchase, whatever the result.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Results of the purchase flow that [manager] launched. A completed purchase is recorded,
 * acknowledged and turns the paid flag on; a cancel or error goes to the error listener.
 */
class PurchasesUpdatedHandler(val manager: BillingManager) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d("PurchaseEG", "onPurchasesUpdated: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { purchase ->
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                purchase.products.forEach { manager.addPurchasedItem(OwnedPurchase(purchase.products), it) }
                // Acknowledgement runs asynchronously and its result is only logged; the purchase
                // is already recorded before it answers.
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    manager.billingClient?.acknowledgePurchase(params) {
                        Log.d("PurchaseEG", "acknowledged: ${it.responseCode}")
                    }
                }
                // This runs once per purchased item, so with two purchases the listener is invoked
                // twice, and a null list invokes it not at all.
                manager.loading = manager.isPurchased
                manager.purchaseListener?.invoke()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> manager.errorListener.onError("Request Canceled")
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> manager.errorListener.onError("Selected item is already owned")
            else -> manager.errorListener.onError(billingResult.debugMessage)
        }
        manager.pendingPurchase = false
    }
}
