// Stand-in for RevenueCat (com.revenuecat.purchases:purchases / purchases-ui 7.x), not served here.
// It answers unpaid: no current offering, a customer with no active entitlements. As the SDK, it must be
// configured (Purchases.configure) before Purchases.sharedInstance is read.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback

class Purchases private constructor() {
    private val main = Handler(Looper.getMainLooper())

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        main.post { callback.onReceived(Offerings(null, emptyMap())) }
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        main.post { callback.onReceived(CustomerInfo(EntitlementInfos(emptyMap()))) }
    }

    companion object {
        private var instance: Purchases? = null

        /** As the SDK: the instance that [configure] made; before that there is none. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Configure Purchases before reading it."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases().also { instance = it }
    }
}
