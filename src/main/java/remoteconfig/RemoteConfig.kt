package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The fetched remote config that the flags are copied from. */
object RemoteConfig {
    @JvmStatic
    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    // The onboarding reuse screen reads the paywall placements through featureFlags.
    @JvmStatic
    val featureFlags: app.config.flags.RemoteFlagConfig
        get() = BillingConfig.config
}
