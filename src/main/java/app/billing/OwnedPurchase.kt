package app.billing

/** The products of one purchase the store reports as owned. */
data class OwnedPurchase(val productId: List<String>)
