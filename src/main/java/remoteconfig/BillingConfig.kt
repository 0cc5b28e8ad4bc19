package remoteconfig

import app.config.flags.RemoteFlagConfig

/** The holder that the start flow reads the paywall placements ([BillingPlacementsKey]) from. */
object BillingConfig {
    @JvmStatic
    val config: RemoteFlagConfig get() = RemoteFlagConfig
}
