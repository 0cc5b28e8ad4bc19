// Stand-in for RevenueCat (com.revenuecat.purchases:purchases / purchases-ui 7.x), not served here.
package com.revenuecat.purchases

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    fun getOffering(identifier: String): Offering? = all[identifier]

    operator fun get(identifier: String): Offering? = getOffering(identifier)
}
