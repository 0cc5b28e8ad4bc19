package settings

/**
 * Billing switches. debugMode adds the store's test product and replaces the purchase flow with
 * the debug dialog; isTestMode buys the test product. Both are off in this build.
 */
object BillingConfig {
    @JvmField
    var debugMode = false

    @JvmField
    var isTestMode = false
}
