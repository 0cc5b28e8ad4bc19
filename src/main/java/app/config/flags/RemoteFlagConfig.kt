/*
 * Serves the app's remote ad settings from one FeatureToggle singleton. Two ad unit id getters
 * return the remote string for their key, or a slot of AdIdProvider's default id list when that
 * string is empty. Three layout getters read a stored string from getPreferences() and map it to a
 * LayoutType entry, falling back to the key's default on any miss or exception. Every boolean gate
 * ANDs one show flag with EnableAllAdsFlag, and the functions at the end only forward to those
 * gates.
 */
package app.config.flags

import adconfig.AdIdProvider
import app.config.remote.LayoutType as PrefEnum
import app.config.flags.LayoutNativeAdsSplashKey as PrefKey
import remoteconfig.FeatureToggle

object RemoteFlagConfig : FeatureToggle() {

    val cachedEntries = ArrayList<Any>()

    override val remoteKey = "vsl_template4_remote_first_open"

    // An empty remote value falls back to an entry of the default id list
    val titleText: String
        get() {
            val value = getString(SplashInterOIdKey.INSTANCE)
            // With an empty remote value the result is defaultIds[4], so the default list needs at
            // least five entries, or the index throws.
            return if (value.isEmpty()) AdIdProvider.getConfig().adUnits.defaultIds[4] else value
        }

    val buttonText: String
        get() {
            val value = getString(SplashInterHighNIdKey.INSTANCE)
            // This uses the same fallback as titleText, but reads SplashInterHighNIdKey and falls
            // back to the first default id.
            return if (value.isEmpty()) AdIdProvider.getConfig().adUnits.defaultIds[0] else value
        }

    // Blank, unknown or unreadable stored values resolve to the key's default
    val preferredTheme: PrefEnum
        get() = runCatching {
            // Worked cases: a stored "   " is dropped by takeIf, so the key's default string is
            // looked up instead. A stored value that matches no LayoutType value makes firstOrNull
            // give null, and the elvis then returns defaultValue. The .let is not a safe call, so
            // it runs even when takeIf gives null.
            getPreferences().getString(
                LayoutNativeAdsLanguage1Key.INSTANCE.remoteKey,
                LayoutNativeAdsLanguage1Key.INSTANCE.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: LayoutNativeAdsLanguage1Key.INSTANCE.defaultValue.value
                    // Entries are matched on their value string, not their name; if two entries
                    // share a value, the one declared first wins.
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: LayoutNativeAdsLanguage1Key.INSTANCE.defaultValue
        }.getOrDefault(LayoutNativeAdsLanguage1Key.INSTANCE.defaultValue)

    val preferredLanguage: PrefEnum
        get() = runCatching {
            // Reads the preference stored under LayoutNativeAdsSplashKey, imported as PrefKey,
            // with the same blank, unmatched and exception fallbacks as preferredTheme.
            getPreferences().getString(
                PrefKey.INSTANCE.remoteKey,
                PrefKey.INSTANCE.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: PrefKey.INSTANCE.defaultValue.value
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: PrefKey.INSTANCE.defaultValue
        }.getOrDefault(PrefKey.INSTANCE.defaultValue)

    val preferredLayout: PrefEnum
        get() = runCatching {
            // Only the key differs here (LayoutNativeAdsLanguage2Key); all three layout getters
            // resolve into the same LayoutType enum.
            getPreferences().getString(
                LayoutNativeAdsLanguage2Key.INSTANCE.remoteKey,
                LayoutNativeAdsLanguage2Key.INSTANCE.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: LayoutNativeAdsLanguage2Key.INSTANCE.defaultValue.value
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: LayoutNativeAdsLanguage2Key.INSTANCE.defaultValue
        }.getOrDefault(LayoutNativeAdsLanguage2Key.INSTANCE.defaultValue)

    /**
     * Each gate is evaluated again on every read and is true only when its own show flag and
     * EnableAllAdsFlag are both on, so turning EnableAllAdsFlag off makes every gate false.
     */
    val isOnboardingShown: Boolean
        get() = isEnabled(Show301Onb1NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isSplashEnabled: Boolean
        get() = isEnabled(Show302Onb2NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isLanguageEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHigh2Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isOnboardingEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isRewardEnabled: Boolean
        get() = isEnabled(Show304Onb4NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isBannerEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isInterstitialEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHighFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isSubscriptionEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHigh1Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isRateDialogEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHigh1Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    /**
     * Reads Show105SplNativeFlag, the only splash-numbered show flag among these gates.
     */
    val isTrialEnabled: Boolean
        get() = isEnabled(Show105SplNativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isNativeEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHigh1Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isHomeEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHigh2Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isPaywallEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isSettingsEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHighFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isAppOpenEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHigh2Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isExitDialogEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHighFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isFeedbackEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHighFlag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isToolEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHigh1Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    val isPreviewEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHigh2Flag.INSTANCE) && isEnabled(EnableAllAdsFlag.INSTANCE)

    // The language codes the template-4 language screen offers (its remote list, else
    // the default list); BaseLanguageActivity refills it each time it builds the list.
    val codes = ArrayList<String>()

    // The full-screen onboarding page (OB3) asks for its native floors as functions:
    // show_303_onb3_n_native_high, _high1, _high2 and the all-price show_303_onb3_n_native; the
    // OB4 page's content preload is show_304_onb4_n_native. Each is ANDed with enable_all_ads.
    fun isNativeObFullScr2FloorEnabled(): Boolean = isFeedbackEnabled

    /**
     * Forwards to isToolEnabled, so it changes whenever that property's two flags do.
     */
    fun isNativeObFullScr2Floor1Enabled(): Boolean = isToolEnabled

    fun isNativeObFullScr2Floor2Enabled(): Boolean = isPreviewEnabled

    fun isNativeObFullScrAllPriceEnabled(): Boolean = isOnboardingEnabled

    /**
     * Forwards to isRewardEnabled and, like the other forwarders, holds no state of its own.
     */
    fun isPreloadObContentEnabled(): Boolean = isRewardEnabled
}
