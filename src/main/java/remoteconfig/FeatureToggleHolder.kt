package remoteconfig

import app.config.flags.RemoteFlagConfig

/** The remote toggles the paywall reads: the app's remote flags, which the splash syncs. */
object FeatureToggleHolder {
    @JvmStatic
    val toggles: FeatureToggle get() = RemoteFlagConfig
}
