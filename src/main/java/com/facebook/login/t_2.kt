package com.facebook.login

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltetix.photo.editor.activities.ElrinoSplashActivity

/**
 * The app's own callbacks that the minifier merged under this name, chosen by [kind].
 * 16: the splash's purchase updates, handed to the splash.
 */
class t_2(val target: Any, val kind: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (kind) {
            16 -> if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                (target as ElrinoSplashActivity).handlePurchases(purchases)
            }
        }
    }
}
