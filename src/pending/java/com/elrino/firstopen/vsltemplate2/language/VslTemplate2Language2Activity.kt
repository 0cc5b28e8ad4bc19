/*
 * Builds the native ad request for the second language screen of template 2 and logs completion
 * events. createViewModel returns null unless at least one of four two-floor remote flags is on.
 * When one is on, it checks three preload keys in a fixed order to find an existing request: first
 * whether preload is enabled for the key, then whether an ad is already loaded under it. It then
 * combines that request with the one from w1_2.o() according to the flags.
 */
package com.elrino.firstopen.vsltemplate2.language

import app.ads.preload.AdLoadRequest
import adsettings.AdPreloadSettings
import adunits.AdUnitId
import app.onboarding.BaseLanguageActivity
import com.google.android.gms.internal.measurement.w1_2
import app.nativeads.preload.NativeAdPreloadManager
import remoteflags.Lfo2NativeTwoFloor
import remoteflags.Lfo2NativeTwoFloorV2
import remoteflags.Lfo2NativeTwoFloorV3
import remoteflags.Lfo2TwoFloorWhenPreloaded
import remoteflags.Template2RemoteConfig

class VslTemplate2Language2Activity : BaseLanguageActivity(1) {

    // region Ads
    override fun createViewModel() = with(Template2RemoteConfig.instance) {
        val enableNativeLFO2 =
            isEnabled(Lfo2NativeTwoFloor) ||
                isEnabled(Lfo2NativeTwoFloorV2) ||
                isEnabled(Lfo2NativeTwoFloorV3) ||
                isEnabled(Lfo2TwoFloorWhenPreloaded)

        if (enableNativeLFO2) {
            // Prefer a 2-floor key that is set to preload, then one that already has a loaded ad
            val lfo2AdLoadRequest = when {
                AdPreloadSettings.isPreloadEnabled("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> {
                    w1_2.l()
                }

                AdPreloadSettings.isPreloadEnabled("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> {
                    w1_2.m()
                }

                AdPreloadSettings.isPreloadEnabled("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> {
                    w1_2.n()
                }

                else -> when {
                    NativeAdPreloadManager.get()
                        .hasAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
                    -> {
                        w1_2.l()
                    }

                    NativeAdPreloadManager.get()
                        .hasAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")
                    -> {
                        w1_2.m()
                    }

                    NativeAdPreloadManager.get()
                        .hasAd("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")
                    -> {
                        w1_2.n()
                    }

                    else -> {
                        null
                    }
                }
            }

            val adRequest = w1_2.o()

            // When a request was found and Lfo2TwoFloorWhenPreloaded is on, its id and the id from
            // o() form the two floors. Both requests must hold single ids, or the casts throw.
            val adIds = if (lfo2AdLoadRequest != null) {
                if (isEnabled(Lfo2TwoFloorWhenPreloaded)) {
                    AdUnitId.AdUnitIdDouble(
                        (lfo2AdLoadRequest.adRequest as AdUnitId.AdUnitIdSingle).id,
                        (adRequest.adRequest as AdUnitId.AdUnitIdSingle).id
                    )
                } else {
                    lfo2AdLoadRequest.adRequest
                }
            } else {
                // When no request was found, any of these three flags pairs the id from l() with
                // the id from o(). If only Lfo2TwoFloorWhenPreloaded is on, o()'s ids are used
                // alone.
                if (
                    isEnabled(Lfo2NativeTwoFloor) ||
                    isEnabled(Lfo2NativeTwoFloorV2) ||
                    isEnabled(Lfo2NativeTwoFloorV3)
                ) {
                    AdUnitId.AdUnitIdDouble(
                        (w1_2.l().adRequest as AdUnitId.AdUnitIdSingle).id,
                        (adRequest.adRequest as AdUnitId.AdUnitIdSingle).id
                    )
                } else {
                    adRequest.adRequest
                }
            }
            // Uses the found request's key, or the all-price key when none was found.
            val keyPreload = lfo2AdLoadRequest?.key ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
            // Takes the found request's refreshTime, or o()'s when no request was found.
            val floorPrice = lfo2AdLoadRequest?.refreshTime ?: adRequest.refreshTime
            // This checks the same four flags as enableNativeLFO2, so it is always true inside
            // this branch.
            val isPreloadEnable = isEnabled(Lfo2NativeTwoFloor) ||
                isEnabled(Lfo2NativeTwoFloorV2) ||
                isEnabled(Lfo2NativeTwoFloorV3) ||
                isEnabled(Lfo2TwoFloorWhenPreloaded)

            AdLoadRequest(
                adIds,
                floorPrice,
                keyPreload,
                isPreloadEnable
            )
        } else {
            null
        }
    }

    // endregion

    // region Common abstract methods
    override fun setupVariant() {
        // Each call logs both events.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_lfo2", null)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this).logEvent("complete_lfo_flow", null)
    }
    // endregion
}
