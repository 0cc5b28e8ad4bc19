/*
 * Billing connection listener dispatched by kind; only kind 24 acts on setup. After a successful
 * setup it queries in-app purchases, then subscriptions, and hands the merged list to the splash's
 * handlePurchases. A disconnect is only logged, with no reconnect attempt.
 */
package billingconnection

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.caltetix.photo.editor.activities.ElrinoSplashActivity

/**
 * Billing connection callbacks by [kind]. 24: the splash's client; once connected it asks the
 * store for the one-time and subscription purchases and hands both to the splash.
 */
class BillingConnectionListener(val target: Any, val kind: Int) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        when (kind) {
            24 -> {
                val activity = target as ElrinoSplashActivity
                // A failed setup logs the code and returns, so handlePurchases is never called in
                // that case.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.d("FirstOpenSDK", "Billing setup failed: ${result.responseCode}")
                    return
                }
                val client = activity.billingClient
                // The queries are nested, so the subscription query starts only after the in-app
                // result arrives, and both lists exist when they are merged.
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { _, inApp ->
                    client.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                    ) { _, subs ->
                        val all = ArrayList<Purchase>(inApp)
                        // In-app purchases come first in the merged list, followed by
                        // subscriptions.
                        all.addAll(subs)
                        activity.handlePurchases(all)
                    }
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("FirstOpenSDK", "Billing service disconnected")
    }
}
