/*
 * Holds the outcome message of a purchase click and a nullable continue flag.
 */
package app.billing.state

data class PurchaseState(val messageResult: String, val isContinueClick: Boolean?)
