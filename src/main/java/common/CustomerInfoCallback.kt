package common

import android.util.Log
import app.premium.PremiumManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/**
 * The splash's RevenueCat check (kind 20), after the Play purchase query has stored its answer:
 * an active entitlement marks the user subscribed; no entitlement leaves the Play answer as it is.
 */
class CustomerInfoCallback(val kind: Int) : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) {
        val active = customerInfo.entitlements.active
        Log.d("PurchaseEG", "RevenueCat active entitlements: ${active.keys}")
        if (active.isNotEmpty()) {
            PremiumManager.setSubscribed(true)
        }
    }

    override fun onError(error: PurchasesError) {
        Log.e("PurchaseEG", "RevenueCat customer info: ${error.message}")
    }
}
