/*
 * Runs the first language screen of the first-open flow and builds its native ad request from
 * remote config and feature flags. createViewModel chooses how many ad unit ids to send and passes
 * positionOf's result for the stored language into the request. onCreate then starts ad coroutines
 * and optional preloads for later screens. When LanguageSelectedFlag is on, picking a language
 * moves on to VslFOLanguage2Activity, and the same flag gates the preload block started in
 * onCreate.
 */
package com.elrino.firstopen.vsltemplate1.language

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import adconfig.AdConfigProvider
import app.ads.preload.AdLoadRequest
import app.interstitial.DoubleIdRequest
import adunit.InterstitialHelper
import app.interstitial.SingleIdRequest
import app.interstitial.TripleIdRequest
import com.facebook.applinks.b
import kotlinx.coroutines.launch
import app.onboarding.BaseLanguageActivity
import languagekey.LanguageKey
import languagemodel.LanguageEntry
import nativerequests.AppConfig
import app.nativeads.preload.NativeAdPreloadManager
import preloadkeys.PreloadKeys
import remoteflags.Flags
import remoteflags.FullScreenFlag
import remoteflags.InlineLoadFlag
import remoteflags.LanguageFlag
import remoteflags.LanguageSelectedFlag
import remoteflags.MultiAdUnitFlag
import remoteflags.PlacementFlag

class VslFOLanguage1Activity : BaseLanguageActivity(0) {

    override fun createViewModel(): AdLoadRequest {
        val nativeConfig = AdConfigProvider.instance.config().language.nativeAd
        val useAllIds = Flags.feature.isEnabled(MultiAdUnitFlag)
        val adUnitIds = nativeConfig.ids
        // With MultiAdUnitFlag off, only the first id is used.
        val ids = if (useAllIds) adUnitIds.toTypedArray() else arrayOf(adUnitIds[0])

        // Example: with the flag on and three configured ids, a TripleIdRequest is built. One id,
        // or four and more, falls to SingleIdRequest with only the first. An empty list with the
        // flag on throws.
        val adRequest = when (ids.size) {
            0 -> throw Throwable("No ad unit id provided")
            2 -> DoubleIdRequest(ids[0], ids[1])
            3 -> TripleIdRequest(ids[0], ids[1], ids[2])
            else -> SingleIdRequest(ids[0])
        }
        // Stored language code, falling back to the default when missing, blank or unknown
        val lastSelected =
            runCatching {
                val preferences = Flags.feature.preferences()
                val stored = preferences.getString(LanguageFlag.key, LanguageFlag.default.code)
                    ?.takeUnless { it.isNullOrBlank() }
                    ?: LanguageFlag.default.code
                LanguageKey.values().firstOrNull { it.code == stored } ?: LanguageFlag.default
            }
                .getOrNull()
        val nativeResource = nativeConfig.positionOf(lastSelected ?: LanguageFlag.default)

        val collapseInline = Flags.feature.isEnabled(PlacementFlag)
        return AdLoadRequest(
            adRequest,
            nativeResource,
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            collapseInline
        )
    }

    override fun setupVariant() {
        // Both calls are skipped when b.a_4 is null; the second string is also used by the second
        // language screen's setupVariant.
        b.a_4?.a(null, "complete_lfo1")
        b.a_4?.a(null, "complete_lfo_flow")
    }

    override fun onLanguageSelected(language: LanguageEntry) {
        if (Flags.feature.isEnabled(LanguageSelectedFlag)) {
            b.a_4?.a(null, "complete_lfo1")
            navigateTo(VslFOLanguage2Activity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Coroutines in lifecycleScope are cancelled when the activity is destroyed, so these
        // blocks cannot outlive the screen.
        lifecycleScope.launch {
            LanguageAdsBlock(this@VslFOLanguage1Activity)
        }
        if (Flags.feature.isEnabled(LanguageSelectedFlag)) {
            lifecycleScope.launch {
                PreloadBlock(this@VslFOLanguage1Activity)
            }
        }
        if (Flags.feature.isEnabled(InlineLoadFlag)) {
            checkTriggerLoad()
        }
        val isEnableFull = Flags.feature.isEnabled(FullScreenFlag)
        if (isEnableFull) {
            InterstitialHelper.load(
                NativeAdPreloadManager.LOCK.preloader(),
                this,
                AppConfig.requestForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            )
        }
    }

    private fun checkTriggerLoad() {
        // screens[0] requires at least one onboarding screen in the config; with an empty id list
        // the load is still called, with a null source.
        val resourceSet = AdConfigProvider.instance.config().onboarding.screens[0].nativeAdConfig()
        val source = if (resourceSet.ids.isNotEmpty()) AppConfig.createRequest(
            0,
            PreloadKeys.keyFor(0),
            resourceSet.ids
        ) else null
        InterstitialHelper.load(
            NativeAdPreloadManager.LOCK.preloader(),
            this,
            source
        )
    }
}
