package remoteconfig

import app.config.remote.StringConfigKey

/** Remote keys by the names the first-open screens use. */
object RemoteKey {
    /** The paywall placements of the start flow ("billing_placements"; the minifier's name). */
    @JvmField
    val APPLOVIN_APPOPEN: StringConfigKey = BillingPlacementsKey
}
