package adsconfig

import nativelayout.NativeLayoutType

/** Picks a native layout resource for a layout type. */
class LayoutSelector(val layoutId: Int, val highLayoutId: Int) {
    fun layoutFor(type: NativeLayoutType): Int = when (type) {
        NativeLayoutType.LAYOUT_1 -> layoutId
    }
}

/** The ad unit ids of one native placement (tried in order) and its two layouts. */
class AdUnitConfig(val adUnitIds: List<String>, layoutId: Int, highLayoutId: Int) {
    val layoutSelector = LayoutSelector(layoutId, highLayoutId)
}

/**
 * The splash's ad set-up: banner ids, the native splash, the splash interstitial ids (in order:
 * new-user high floor, new-user second floor, new-user, returning-user high floor, returning
 * user) and the full-screen native splash.
 */
class SplashAdsConfig(
    val bannerIds: List<String>,
    val nativeConfig: AdUnitConfig,
    val interstitialIds: List<String>,
    val fullScreenNative: AdUnitConfig,
) {
    /** The ids the remote id keys fall back to. */
    val defaultIds: List<String> get() = interstitialIds
}

/** The two language screens' natives and the languages offered. */
class LanguageAdsConfig(val lfo1: AdUnitConfig, val lfo2: AdUnitConfig, val languages: List<Any>)

/** One onboarding page's ad set-up. */
sealed class NativeUiBundle(val layoutId: Int, val adUnits: AdUnitConfig)

class OnboardingNativeScreen(layoutId: Int, val layoutIds: List<Int?>, adUnits: AdUnitConfig) : NativeUiBundle(layoutId, adUnits)

class OnboardingSimpleScreen(layoutId: Int, adUnits: AdUnitConfig) : NativeUiBundle(layoutId, adUnits)

class OnboardingAdsConfig(val screens: List<NativeUiBundle?>)
