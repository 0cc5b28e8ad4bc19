package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Connection of [manager]'s billing client. Once connected it asks the store for the listed
 * products (in-app and subscriptions apart, as one query may not mix types) and for what the user
 * owns; the owned answer (an in-app purchase or a subscription) sets the paid flag and tells the init listener.
 */
class BillingSetupHandler(val manager: BillingManager) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        manager.connected = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("PurchaseEG", "onBillingSetupFinished:  " + billingResult.responseCode)
        if (billingResult.responseCode != 0) {
            Log.e("PurchaseEG", "onBillingSetupFinished:ERROR ")
            manager.errorListener.onError("Billing error init")
            notifyInit()
            return
        }
        manager.connected = true
        val client = manager.billingClient ?: return
        queryProducts(manager.inAppItems, manager.inAppProductDetails)
        queryProducts(manager.subsItems, manager.subsProductDetails)
        var answers = 0
        for (type in listOf("inapp", "subs")) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (result.responseCode == 0) onOwned(purchases)
                // An owned subscription marks the user subscribed, as a bought one does on the paywall.
                if (type == "subs" && purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) manager.subscribed = true
                if (++answers == 2) {
                    manager.loading = manager.isPurchased || manager.subscribed == true
                    notifyInit()
                }
            }
        }
    }

    private fun queryProducts(items: ArrayList<*>?, into: HashMap<String, ProductDetails>) {
        val products = items?.filterIsInstance<QueryProductDetailsParams.Product>()
        if (products.isNullOrEmpty()) return
        val query = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        manager.billingClient?.queryProductDetailsAsync(query) { result, details ->
            if (result.responseCode != 0) return@queryProductDetailsAsync
            details.forEach { into[it.productId] = it }
            manager.productDetailsList = ArrayList(manager.inAppProductDetails.values + manager.subsProductDetails.values)
        }
    }

    private fun onOwned(purchases: List<Purchase>) {
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            purchase.products.forEach { manager.addOwnedPurchase(OwnedPurchase(purchase.products), it) }
        }
    }

    private fun notifyInit() {
        manager.initialized = true
        if (!manager.initNotified) {
            manager.initListener?.let {
                manager.initNotified = true
                it.onFinished()
            }
        }
    }
}
