package remoteconfig

import app.config.remote.StringConfigKey

/**
 * The places in the start flow where the paywall opens, as one remote text that holds any of
 * "splash_inter", "inter_lfo", "after_inter_old" and "after_onboarding". Empty by default: no
 * paywall in the start flow until the remote config names a place.
 */
object BillingPlacementsKey : StringConfigKey("billing_placements")
