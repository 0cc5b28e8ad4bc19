// Stand-in for RevenueCat (com.revenuecat.purchases:purchases / purchases-ui 7.x), not served here.
package com.revenuecat.purchases

class PurchasesError(val message: String)
