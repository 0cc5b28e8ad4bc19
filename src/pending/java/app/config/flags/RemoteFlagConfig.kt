package app.config.flags

import adconfig.AdIdProvider
import configkeys.PrefEnum
import remoteconfig.FeatureToggle

object RemoteFlagConfig : FeatureToggle() {

    val cachedEntries = ArrayList<Any>()

    override val remoteKey = "vsl_template4_remote_first_open"

    // An empty remote value falls back to an entry of the default id list
    val titleText: String
        get() {
            val value = getString(SplashInterOIdKey)
            // An empty remote value reads index 4, so defaultIds needs at least five entries or
            // this throws IndexOutOfBoundsException.
            return if (value.isEmpty()) AdIdProvider.getConfig().adUnits.defaultIds[4] else value
        }

    val buttonText: String
        get() {
            val value = getString(SplashInterHighNIdKey)
            // Same fallback as titleText but with the first default id, so defaultIds must not be
            // empty.
            return if (value.isEmpty()) AdIdProvider.getConfig().adUnits.defaultIds[0] else value
        }

    // Blank, unknown or unreadable stored values resolve to the key's default
    val preferredTheme: PrefEnum
        get() = runCatching {
            getPreferences().getString(
                LayoutNativeAdsLanguage1Key.remoteKey,
                LayoutNativeAdsLanguage1Key.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: LayoutNativeAdsLanguage1Key.defaultValue.value
                    // The match is exact and case-sensitive. If several entries share a value, the
                    // first one wins.
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: LayoutNativeAdsLanguage1Key.defaultValue
        }.getOrDefault(LayoutNativeAdsLanguage1Key.defaultValue)

    val preferredLanguage: PrefEnum
        get() = runCatching {
            // Same fallback chain as preferredTheme, keyed by PrefKey.
            getPreferences().getString(
                PrefKey.remoteKey,
                PrefKey.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: PrefKey.defaultValue.value
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: PrefKey.defaultValue
        }.getOrDefault(PrefKey.defaultValue)

    val preferredLayout: PrefEnum
        get() = runCatching {
            // Same fallback chain as preferredTheme, keyed by LayoutNativeAdsLanguage2Key.
            getPreferences().getString(
                LayoutNativeAdsLanguage2Key.remoteKey,
                LayoutNativeAdsLanguage2Key.defaultValue.value
            )
                ?.takeIf { it.isNotBlank() }
                .let { saved ->
                    val wanted = saved ?: LayoutNativeAdsLanguage2Key.defaultValue.value
                    PrefEnum.entries.firstOrNull { it.value == wanted }
                }
                ?: LayoutNativeAdsLanguage2Key.defaultValue
        }.getOrDefault(LayoutNativeAdsLanguage2Key.defaultValue)

    /**
     * Every placement flag below is ANDed with EnableAllAdsFlag, so turning that flag off disables
     * all of them whatever their own flag says.
     */
    val isOnboardingShown: Boolean
        get() = isEnabled(Show301Onb1NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isSplashEnabled: Boolean
        get() = isEnabled(Show302Onb2NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isLanguageEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHigh2Flag) && isEnabled(EnableAllAdsFlag)

    val isOnboardingEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isRewardEnabled: Boolean
        get() = isEnabled(Show304Onb4NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isBannerEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isInterstitialEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHighFlag) && isEnabled(EnableAllAdsFlag)

    val isSubscriptionEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHigh1Flag) && isEnabled(EnableAllAdsFlag)

    val isRateDialogEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHigh1Flag) && isEnabled(EnableAllAdsFlag)

    val isTrialEnabled: Boolean
        get() = isEnabled(Show105SplNativeFlag) && isEnabled(EnableAllAdsFlag)

    val isNativeEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHigh1Flag) && isEnabled(EnableAllAdsFlag)

    val isHomeEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHigh2Flag) && isEnabled(EnableAllAdsFlag)

    val isPaywallEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeFlag) && isEnabled(EnableAllAdsFlag)

    val isSettingsEnabled: Boolean
        get() = isEnabled(Show301Onb1NativeHighFlag) && isEnabled(EnableAllAdsFlag)

    val isAppOpenEnabled: Boolean
        get() = isEnabled(Show201Lfo1NativeHigh2Flag) && isEnabled(EnableAllAdsFlag)

    val isExitDialogEnabled: Boolean
        get() = isEnabled(Show202Lfo2NativeHighFlag) && isEnabled(EnableAllAdsFlag)

    val isFeedbackEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHighFlag) && isEnabled(EnableAllAdsFlag)

    val isToolEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHigh1Flag) && isEnabled(EnableAllAdsFlag)

    val isPreviewEnabled: Boolean
        get() = isEnabled(Show303Onb3NativeHigh2Flag) && isEnabled(EnableAllAdsFlag)
}
