// Stand-in for RevenueCat (com.revenuecat.purchases:purchases / purchases-ui 7.x), not served here.
// The paywall is shown and the user leaves it: the handler gets Cancelled.
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.revenuecat.purchases.Offering

class PaywallActivityLauncher(
    private val activity: ComponentActivity,
    private val resultHandler: PaywallResultHandler,
) {
    private val main = Handler(Looper.getMainLooper())

    @JvmOverloads
    fun launch(offering: Offering? = null) {
        main.post { resultHandler.onActivityResult(PaywallResult.Cancelled) }
    }
}
