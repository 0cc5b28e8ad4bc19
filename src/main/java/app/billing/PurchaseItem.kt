package app.billing

/**
 * A product the paywall sells. [purchaseState] is the product type code: 1 and 3 are in-app
 * products, every other value a subscription. [offerId] names the offer (the trial) to buy.
 */
data class PurchaseItem(val productId: String, val offerId: String, val purchaseState: Int)
