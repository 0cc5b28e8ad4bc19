package remoteconfig

import app.config.remote.StringConfigKey

/** Remote keys of the paywall. */
object ToggleKeys {
    /** The paywall's design system as JSON (VslPayWallSystem); empty: the bundled one. */
    @JvmField
    val PAYWALL_DESIGN_SYSTEM = StringConfigKey("paywall_design_system")
}
