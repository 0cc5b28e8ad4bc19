/*
 * An abstract language-picker screen serves two onboarding steps, chosen by the constructor's flow
 * value: 0 is the first screen and any other value is the second. onCreate logs a view event and
 * launches setup coroutines, and on flow 0 it may also start preloads when flags and preload keys
 * allow. createViewModel builds the native ad request by preferring a floor that already holds
 * preloaded ads, then one with a pending request, then a paired or default ad unit. On flow 0,
 * onLanguageSelected picks the next activity by checking which LFO2 floor already has ads.
 * setupVariant logs completion events with an engagement time measured from startTime.
 */
package app.lfo

import languageadapter.LanguageAdapter
import adconfig.PreloadKeys
import app.ads.preload.AdLoadRequest
import app.nativeads.preload.NativeAdPreloadManager
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.flags.EnableBtnLfoFlag
import app.config.flags.EnableLanguageDupFlag
import app.config.flags.EnableOnb1ScreenFlag
import app.config.flags.FlagsHolder
import app.config.remote.PreloadOnStartTrigger
import app.onboarding.BaseLanguageActivity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language21Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language22Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language23Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language24Activity
import com.caltetix.photo.editor.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import kotlinx.coroutines.launch
import app.language.LanguageItem as Language
import template4adapter.Template4LanguageAdapter as LanguageAdapterImpl
import logging.Logger
import app.preload.PreloadKeyChecker
import setup.LfoSetup
import app.utils.BundleUtils

/**
 * Every override below switches on flow. Most of them treat 0 as the first screen and everything
 * else as the second, but createAdapter tests for exactly 1.
 */
abstract class LfoActivity(
    val flow: Int,
) : BaseLanguageActivity(3) {
    /**
     * This is captured when the instance is constructed, before onCreate. Each engagement_time is
     * now minus this value in milliseconds, so an instance built at 10,000 and completed at 14,500
     * reports 4,500.
     */
    val startTime = System.currentTimeMillis()

    abstract val logTag: String

    /**
     * This method is final, so subclasses cannot change the flow split. Both branches call
     * super.onCreate before logging or launching anything.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        when (flow) {
            0 -> {
                super.onCreate(savedInstanceState)
                Logger.log("$logTag is showing")
                FirebaseAnalytics.getInstance(this).logEvent("lfo1_view", null)

                // This runs in lifecycleScope, so the setup is cancelled if the activity is
                // destroyed before it finishes.
                lifecycleScope.launch {
                    CellDecor.setup(this@LfoActivity)
                }
                Log.d(logTag, "requestAds: JaneRoe8-1")
                val flags = FlagsHolder.flags
                // The same language-dup flag also gates the advance to the LFO2 screen in
                // onLanguageSelected, so this start-up preload runs only when that path is
                // possible.
                if (flags.isEnabled(EnableLanguageDupFlag.INSTANCE)) {
                    lifecycleScope.launch {
                        PreloadOnStartTrigger(this@LfoActivity)
                    }
                }

                // The OB1 native preload needs both the flag and a passing PreloadKeyChecker.check
                // on the two OB1 keys. Each call passes a fresh random UUID.
                if (flags.isEnabled(EnableOnb1ScreenFlag.INSTANCE) &&
                    PreloadKeyChecker.check("PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
                ) {
                    lifecycleScope.launch {
                        NativeAdPreloadManager.preloadNative(PreloadKeys.ob1Active(), PreloadKeys.ob1Default(), UUID.randomUUID().toString())
                    }
                }
            }

            else -> {
                super.onCreate(savedInstanceState)
                Logger.log("$logTag is showing")
                FirebaseAnalytics.getInstance(this).logEvent("lfo2_view", null)

                lifecycleScope.launch {
                    LfoSetup.setup(this@LfoActivity)
                }
            }
        }
    }

    /**
     * On flow 0 the enabled argument is ignored and the button follows EnableBtnLfoFlag alone.
     * With the flag on, the button is enabled at full opacity; with it off, the button is disabled
     * at half opacity.
     */
    override fun setNextEnabled(enabled: Boolean) {
        when (flow) {
            0 -> {
                val button = findViewById<View>(R.id.btnContinue)
                val flags = FlagsHolder.flags
                button.isEnabled = flags.isEnabled(EnableBtnLfoFlag.INSTANCE)
                button.alpha = if (flags.isEnabled(EnableBtnLfoFlag.INSTANCE)) 1.0f else 0.5f
            }
            else -> super.setNextEnabled(enabled)
        }
    }

    /**
     * Only flow 1 gets the Template4 adapter. Flow 0, and any other value such as 2, falls back to
     * the base adapter.
     */
    override fun createAdapter(): LanguageAdapter =
        when (flow) {
            1 -> LanguageAdapterImpl(false)
            else -> super.createAdapter()
        }

    /**
     * On flow 0, a selection with the language-dup flag off does nothing here, and the base
     * handler is not called either.
     */
    override fun onLanguageSelected(language: Language) {
        when (flow) {
            0 -> {
                // Only advance to LFO2 when Language Dupplication flag is ON
                if (FlagsHolder.flags.isEnabled(EnableLanguageDupFlag.INSTANCE)) {
                    FirebaseAnalytics.getInstance(this).logEvent("complete_lfo1", null)
                    // engagement_time is the time in milliseconds since the instance was
                    // constructed.
                    val completeParams = BundleUtils.toBundle(
                        "engagement_time" to (System.currentTimeMillis() - startTime),
                    )
                    FirebaseAnalytics.getInstance(this).logEvent("lfo1_complete", completeParams)

                    // The first LFO2 floor that already has native ads decides the next screen.
                    val preloader = NativeAdPreloadManager.preloader
                    // The floors are checked in order, so if only FLOOR_2 holds ads the next
                    // screen is Language23. When no floor has ads, the next screen is Language24.
                    val next = when {
                        preloader.nativeStore().getAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isNotEmpty() -> VslTemplate4Language21Activity::class.java
                        preloader.nativeStore().getAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1").isNotEmpty() -> VslTemplate4Language22Activity::class.java
                        preloader.nativeStore().getAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2").isNotEmpty() -> VslTemplate4Language23Activity::class.java
                        else -> VslTemplate4Language24Activity::class.java
                    }

                    navigateTo(next)
                }
            }
            else -> super.onLanguageSelected(language)
        }
    }

    /**
     * This returns null when none of the four slot flags for the current flow is set. Otherwise it
     * always returns an AdLoadRequest.
     */
    final override fun createViewModel(): AdLoadRequest? =
        when (flow) {
            0 -> {
                val flags = FlagsHolder.flags
                val hasAnySlot =
                    flags.enableExitFlag ||
                        flags.enableRateFlag ||
                        flags.enableLangFlag ||
                        flags.enablePayFlag
                if (!hasAnySlot) {
                    null
                } else {
                    // LFO1 2-floor native: preloaded ones first, then requested ones.
                    val rotated =
                        when {
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> PreloadKeys.lfo1Primary()
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> PreloadKeys.lfo1Secondary()
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> PreloadKeys.lfo1Tertiary()
                            else -> {
                                val preloader = NativeAdPreloadManager.preloader
                                when {
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> PreloadKeys.lfo1Primary()
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> PreloadKeys.lfo1Secondary()
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> PreloadKeys.lfo1Tertiary()
                                    else -> null
                                }
                            }
                        }
                    val default = PreloadKeys.lfo1Default()
                    // If a floor matched and the pay flag is set, the floor's id is paired with
                    // the default id. Both ids must then be SingleIdRequest, or the casts throw
                    // ClassCastException.
                    val baseAdUnitId =
                        rotated?.adUnitId?.let {
                            if (flags.enablePayFlag) {
                                DoubleIdRequest((it as SingleIdRequest).adUnitId, (default.adUnitId as SingleIdRequest).adUnitId)
                            } else {
                                it
                            }
                        } ?: if (flags.enableExitFlag || flags.enableRateFlag || flags.enableLangFlag) {
                            DoubleIdRequest(
                                (
                                    PreloadKeys
                                        .lfo1Primary()
                                        .adUnitId as SingleIdRequest
                                ).adUnitId,
                                (default.adUnitId as SingleIdRequest).adUnitId,
                            )
                        } else {
                            default.adUnitId
                        }
                    // When no floor matched, the request uses the ALL_PRICE key, and adFormat
                    // comes from the default entry.
                    val preloadKey = rotated?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
                    val adFormat = rotated?.adFormat ?: default.adFormat
                    // This repeats the hasAnySlot expression, and this branch runs only when that
                    // is true, so shouldPreload is always true here.
                    val shouldPreload =
                        (flags.enableExitFlag || flags.enableRateFlag || flags.enableLangFlag || flags.enablePayFlag)
                    AdLoadRequest(baseAdUnitId, adFormat, preloadKey, shouldPreload)
                }
            }

            else -> {
                // The second screen gates on a different set of four flags: inter, native, open
                // and banner.
                val flags = FlagsHolder.flags
                val hasAnySlot =
                    flags.enableInterFlag ||
                        flags.enableNativeFlag ||
                        flags.enableOpenFlag ||
                        flags.enableBannerFlag
                if (!hasAnySlot) {
                    null
                } else {
                    // LFO2 2-floor native: preloaded ones first, then requested ones.
                    val rotated =
                        when {
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> PreloadKeys.lfo2Primary(null)
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> PreloadKeys.lfo2Secondary(null)
                            PreloadKeys.hasPreloadedAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> PreloadKeys.lfo2Tertiary()
                            else -> {
                                val preloader = NativeAdPreloadManager.preloader
                                when {
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> PreloadKeys.lfo2Primary(null)
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> PreloadKeys.lfo2Secondary(null)
                                    preloader.nativeStore().hasRequest("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> PreloadKeys.lfo2Tertiary()
                                    else -> null
                                }
                            }
                        }
                    val default = PreloadKeys.lfo2Default()
                    val baseAdUnitId =
                        rotated?.adUnitId?.let {
                            // On this path the banner flag plays the role that the pay flag plays
                            // on flow 0, pairing the matched floor's id with the default id.
                            if (flags.enableBannerFlag) {
                                DoubleIdRequest((it as SingleIdRequest).adUnitId, (default.adUnitId as SingleIdRequest).adUnitId)
                            } else {
                                it
                            }
                        } ?: if (flags.enableInterFlag || flags.enableNativeFlag || flags.enableOpenFlag) {
                            DoubleIdRequest((PreloadKeys.lfo2Primary(null).adUnitId as SingleIdRequest).adUnitId, (default.adUnitId as SingleIdRequest).adUnitId)
                        } else {
                            default.adUnitId
                        }
                    // When no floor matched, the request falls back to the LFO2 ALL_PRICE key and
                    // the default ad format.
                    val preloadKey = rotated?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
                    val adFormat = rotated?.adFormat ?: default.adFormat
                    val shouldPreload =
                        (flags.enableInterFlag || flags.enableNativeFlag || flags.enableOpenFlag || flags.enableBannerFlag)
                    AdLoadRequest(baseAdUnitId, adFormat, preloadKey, shouldPreload)
                }
            }
        }

    /**
     * Each flow logs three events: its own complete event, the shared complete_lfo_flow event, and
     * a *_complete event that carries engagement_time in milliseconds since construction.
     */
    final override fun setupVariant() {
        when (flow) {
            0 -> {
                // onLanguageSelected also logs complete_lfo1 and lfo1_complete on flow 0, each
                // time the language-dup flag is on.
                FirebaseAnalytics.getInstance(this).logEvent("complete_lfo1", null)
                FirebaseAnalytics.getInstance(this).logEvent("complete_lfo_flow", null)
                val completeParams = BundleUtils.toBundle(
                    "engagement_time" to (System.currentTimeMillis() - startTime),
                )
                FirebaseAnalytics.getInstance(this).logEvent("lfo1_complete", completeParams)
            }
            else -> {
                FirebaseAnalytics.getInstance(this).logEvent("complete_lfo2", null)
                FirebaseAnalytics.getInstance(this).logEvent("complete_lfo_flow", null)
                val completeParams = BundleUtils.toBundle(
                    "engagement_time" to (System.currentTimeMillis() - startTime),
                )
                FirebaseAnalytics.getInstance(this).logEvent("lfo2_complete", completeParams)
            }
        }
    }
}
