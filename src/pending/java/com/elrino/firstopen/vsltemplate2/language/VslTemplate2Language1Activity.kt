/*
 * Runs the first language screen of template 2: it builds this screen's native ad request, logs
 * completion events, and on start launches ad loads and onboarding ad preloads chosen by remote
 * flags. createViewModel reads the unit ids and refresh option from the Template2Sdk config and
 * from Template2RemoteConfig preferences. onCreate always starts loadLanguageAds, and starts
 * loadFirstAds only when LanguageSecondScreen is on, each in its own lifecycle coroutine. The same
 * LanguageSecondScreen flag decides whether choosing a language moves on to
 * VslTemplate2Language2Activity.
 */
package com.elrino.firstopen.vsltemplate2.language

import app.ads.preload.AdLoadRequest
import adsettings.AdPreloadSettings
import adunits.AdUnitId
import adunits.preload
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.onboarding.BaseLanguageActivity
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.google.android.gms.internal.measurement.C1_2
import kotlinx.coroutines.launch
import language.LanguageModel
import languagelist.LanguageItem
import app.nativeads.preload.NativeAdPreloadManager
import refresh.RefreshOption
import remoteflags.LanguageSecondScreen
import remoteflags.Lfo1NativeAllIds
import remoteflags.Lfo1NativePreload
import remoteflags.OnboardingConfigPreload
import remoteflags.OnboardingFullScreenNativePreload
import remoteflags.OnboardingNativePreload
import remoteflags.OnboardingTemplate2Preload
import remoteflags.RefreshTimeSetting
import remoteflags.Template2RemoteConfig
import template2.Template2Sdk

class VslTemplate2Language1Activity : BaseLanguageActivity(1) {

    // region Ads
    override fun createViewModel(): AdLoadRequest? {
        val preloadConfig = Template2Sdk.getConfig().languageScreen.nativeAds

        // With this flag on, every configured unit id is used; with it off, only the first one is.
        val useAllAid = Template2RemoteConfig.instance.isEnabled(Lfo1NativeAllIds)
        val adRequest = with(preloadConfig) {
            val adIds = if (useAllAid) {
                unitIds.toTypedArray()
            } else {
                arrayOf(unitIds[0])
            }

            // The id count picks the wrapper: 2 gives a double, 3 gives a triple, and 1 or 4 or
            // more gives a single built from the first id, so five ids keep only the first.
            when (adIds.size) {
                0 -> throw Throwable("No ad unit id provided")
                2 -> AdUnitId.AdUnitIdDouble(adIds[0], adIds[1])
                3 -> AdUnitId.AdUnitIdTriple(adIds[0], adIds[1], adIds[2])
                else -> AdUnitId.AdUnitIdSingle(adIds[0])
            }
        }

        // Stored refresh option, falling back to the default when missing, blank, unknown or unreadable
        val refreshTime = runCatching {
            // The key and the default option come from RefreshTimeSetting, and the stored string
            // is matched against each RefreshOption's value.
            RefreshTimeSetting.run {
                val rawRefreshTime = Template2RemoteConfig.instance.preferences().getString(key, defaultOption.value)
                    .takeIf { !it.isNullOrBlank() } ?: defaultOption.value
                val refreshOpt = RefreshOption.values().firstOrNull { it.value == rawRefreshTime }

                refreshOpt ?: defaultOption
            }
        }.getOrNull().run {
            // runCatching turns any exception into null, and that null becomes the default option
            // here; the option is then turned into a refresh time by the language screen's native
            // config.
            preloadConfig.refreshTimeFor(this ?: RefreshTimeSetting.defaultOption)
        }

        // This flag becomes the last argument of the request.
        val isLFONativeEnable = Template2RemoteConfig.instance.isEnabled(Lfo1NativePreload)

        // The request is stored under the key PRELOAD_KEY_NATIVE_LFO1, with the ad ids and refresh
        // time resolved above.
        return AdLoadRequest(
            adRequest,
            refreshTime,
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            isLFONativeEnable
        )
    }

    // endregion

    // region Common abstract methods
    override fun setupVariant() {
        // Each call logs both events.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_lfo1", null)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_lfo_flow", null)
    }

    override fun onLanguageSelected(language: LanguageModel) {
        // The argument must be a LanguageItem, or this cast throws.
        language as LanguageItem

        // When the flag is off, selecting a language triggers nothing more here.
        if (Template2RemoteConfig.instance.isEnabled(LanguageSecondScreen)) {
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_lfo1", null)
            navigateTo(VslTemplate2Language2Activity::class.java)
        }
    }
    // endregion

    // region Ads load
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Coroutines in lifecycleScope are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            loadLanguageAds()
        }

        if (Template2RemoteConfig.instance.isEnabled(LanguageSecondScreen)) {
            lifecycleScope.launch {
                loadFirstAds()
            }
        }

        // When OnboardingConfigPreload is on, the native and full-screen preloads in the else
        // branch are skipped entirely.
        if (Template2RemoteConfig.instance.isEnabled(OnboardingConfigPreload)) {
            if (Template2RemoteConfig.instance.isEnabled(OnboardingTemplate2Preload)) {
                NativeAdPreloadManager.get()
                // This preload only works with the template 2 config
                Template2Sdk.getConfig() as VslTemplate2Config
            }
        } else {
            if (Template2RemoteConfig.instance.isEnabled(OnboardingNativePreload)) {
                // Only the first onboarding item's ads are preloaded, using the floor price for
                // position 0. If that item has no unit ids, a null request is passed to preload.
                val preloadPos = 0
                val adPreLoadRequest =
                    (Template2Sdk.getConfig()
                        .onboarding
                        .items[preloadPos]
                        .nativeAds()
                        .unitIds
                        .let { dynamicFloorIds ->
                            if (dynamicFloorIds.isEmpty().not()) {
                                val floorPrice = AdPreloadSettings.floorPriceAt(preloadPos)
                                C1_2.r(preloadPos, floorPrice, dynamicFloorIds)
                            } else {
                                null
                            }
                        })
                NativeAdPreloadManager.get()
                    .preload(
                        activity = this@VslTemplate2Language1Activity,
                        adLoadRequest = adPreLoadRequest
                    )
            }

            // This check is independent of the native preload above, so both preloads may start.
            if (Template2RemoteConfig.instance.isEnabled(OnboardingFullScreenNativePreload)) {
                NativeAdPreloadManager.get()
                    .preload(
                        activity = this@VslTemplate2Language1Activity,
                        adLoadRequest = C1_2.s("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    )
            }
        }
    }
    // endregion
}
