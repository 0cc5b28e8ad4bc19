// Stand-in for RevenueCat's PurchasesConfiguration (com.revenuecat.purchases:purchases 7.x), not served here:
// the context and the project's SDK key, which Purchases.configure takes.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey)
    }
}
