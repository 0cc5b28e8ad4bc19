package ads

import adsconfig.LanguageAdsConfig
import adsconfig.OnboardingAdsConfig
import adsconfig.SplashAdsConfig
import android.util.Log

/** The first-open ad set-up that the splash builds: splash, language screens, onboarding pages. */
class AdsConfig(
    val splash: SplashAdsConfig,
    val language: LanguageAdsConfig,
    val onboarding: OnboardingAdsConfig,
) {
    val adUnits: SplashAdsConfig get() = splash

    /** What the splash stores as ARG_KEY_SYSTEM_CONFIG for the first-open screens. */
    val systemConfig: AdsConfig get() = this

    // The language screen's config (DeferredProvider 25, config.LanguageScreenConfig).
    val languageConfig: LanguageAdsConfig get() = language
}

/** Holds the first-open ad set-up once the splash has built it. */
class AdsManager {
    @Volatile
    var config: AdsConfig? = null
        set(value) {
            field = value
            // The onboarding preload requests (AdHelper) read the registry made from it.
            if (value != null) app.preload.PreloadRegistry.getInstance().register(value)
        }

    fun requireConfig(): AdsConfig = config ?: throw IllegalStateException("The first-open ad config is not set yet")

    fun log(message: String) {
        Log.d("FirstOpenSDK", message)
    }
}

object AdsHolder {
    @JvmStatic
    val manager = AdsManager()
}
