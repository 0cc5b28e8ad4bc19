package splashads

import adloader.InterstitialAdConfig
import ads.AdsHolder
import app.config.flags.RemoteFlagConfig
import app.config.flags.SplashInterHigh1IdKey
import app.config.flags.SplashInterHighNIdKey
import app.config.flags.SplashInterHighOIdKey
import app.config.flags.SplashInterNIdKey
import app.config.flags.SplashInterOIdKey
import app.config.remote.StringConfigKey
import core.AppComponents

/**
 * The splash interstitial's ad units: each id comes from its remote key, or from the splash ad
 * config's default list at the same place (new user: high floor, second floor, normal; returning
 * user: high floor, normal), tried in that order.
 */
object SplashAdConfigs {
    /** Set when the splash goes on to the language screen (its native ad is preloaded). */
    @JvmStatic
    var languageEnabled = false

    @JvmStatic
    fun interstitialConfig(): InterstitialAdConfig {
        val keys = if (AppComponents.component.prefsManager().isOldUser()) {
            listOf(SplashInterHighOIdKey.INSTANCE to 3, SplashInterOIdKey.INSTANCE to 4)
        } else {
            listOf(SplashInterHighNIdKey.INSTANCE to 0, SplashInterHigh1IdKey.INSTANCE to 1, SplashInterNIdKey.INSTANCE to 2)
        }
        val defaults = AdsHolder.manager.config?.adUnits?.defaultIds.orEmpty()
        return InterstitialAdConfig(keys.mapNotNull { (key, index) -> idFor(key, defaults.getOrNull(index)) })
    }

    private fun idFor(key: StringConfigKey, default: String?): String? =
        RemoteFlagConfig.getString(key).ifEmpty { default }
}
