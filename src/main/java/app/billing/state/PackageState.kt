/*
 * Holds the selected package id and a type that picks the purchase path.
 */
package app.billing.state

data class PackageState(val packageId: String, val type: Int)
