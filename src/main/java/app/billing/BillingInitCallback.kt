package app.billing

/** Told once when billing has connected and asked the store what the user owns. */
fun interface BillingInitCallback {
    fun onFinished()
}
