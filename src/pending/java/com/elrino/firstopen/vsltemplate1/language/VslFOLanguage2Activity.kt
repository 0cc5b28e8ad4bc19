/*
 * Runs the second language screen and decides which native ad request it shows, based on four
 * remote flags and on which preload keys exist. With all four flags off, createViewModel returns
 * null. Otherwise it finds a two-floor request, merges its id with the all-price request's id, and
 * picks the matching preload key and layout. setupVariant passes two strings to b.a_4.a.
 */
package com.elrino.firstopen.vsltemplate1.language

import app.ads.preload.AdLoadRequest
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import com.facebook.applinks.b
import app.onboarding.BaseLanguageActivity
import nativerequests.ViewUtils
import app.nativeads.preload.NativeAdPreloadManager
import preloadkeys.PreloadKeys
import remoteflags.Flags
import remoteflags.PrimaryFlag
import remoteflags.QuaternaryFlag
import remoteflags.SecondaryFlag
import remoteflags.TertiaryFlag

class VslFOLanguage2Activity : BaseLanguageActivity(0) {

    override fun createViewModel(): AdLoadRequest? {
        val hasKeysOn =
            Flags.feature.isEnabled(PrimaryFlag) || Flags.feature.isEnabled(SecondaryFlag)
                    || Flags.feature.isEnabled(TertiaryFlag)
                    || Flags.feature.isEnabled(QuaternaryFlag)

        if (hasKeysOn) {
            var preloadRequest: AdLoadRequest? = null

            // PreloadKeys is checked before the preloader. Within each, the plain 2FLOOR key wins
            // over _1, which wins over _2.
            if (PreloadKeys.has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                preloadRequest = ViewUtils.twoFloorRequest()
            } else if (PreloadKeys.has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                preloadRequest = ViewUtils.twoFloorRequest1()
            } else if (PreloadKeys.has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                preloadRequest = ViewUtils.twoFloorRequest2()
            } else {
                val t = NativeAdPreloadManager.LOCK
                if (t.preloader().has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    preloadRequest = ViewUtils.twoFloorRequest()
                } else if (t.preloader().has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                    preloadRequest = ViewUtils.twoFloorRequest1()
                } else if (t.preloader().has("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                    preloadRequest = ViewUtils.twoFloorRequest2()
                }
            }

            val cc = ViewUtils.allPriceRequest()
            var adReqRegency = cc.adUnitId

            // Example: when a two-floor request is found and QuaternaryFlag is off, only its id is
            // sent. With QuaternaryFlag on, its id goes first and the all-price id second in a
            // DoubleIdRequest. Both casts require single-id requests and otherwise throw
            // ClassCastException.
            if (preloadRequest != null) {
                if (!Flags.feature.isEnabled(QuaternaryFlag)) {
                    adReqRegency = preloadRequest.adUnitId
                } else {
                    val s0 = (preloadRequest.adUnitId as SingleIdRequest).id
                    val s1 = (adReqRegency as SingleIdRequest).id
                    adReqRegency = DoubleIdRequest(s0, s1)
                }
            } else if (Flags.feature.isEnabled(PrimaryFlag) || Flags.feature.isEnabled(
                    SecondaryFlag
                )
                || Flags.feature.isEnabled(TertiaryFlag)
            ) {
                // No two-floor request was found but one of the first three flags is on, so
                // twoFloorRequest's id is paired with the all-price id anyway. QuaternaryFlag
                // alone leaves the all-price id by itself.
                val s0 = ViewUtils.twoFloorRequest().adUnitId as SingleIdRequest
                val s1 = adReqRegency as SingleIdRequest
                adReqRegency = DoubleIdRequest(s0.id, s1.id)
            }

            // The preload key and layout follow the two-floor request when one was found, and
            // otherwise the all-price ones.
            val layout = preloadRequest?.keyNativePreload ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
            val resID = preloadRequest?.adResourceLayoutId ?: cc.adResourceLayoutId
            val nativeAds = Flags.feature.isEnabled(PrimaryFlag)
                    || Flags.feature.isEnabled(SecondaryFlag)
                    || Flags.feature.isEnabled(TertiaryFlag)
                    || Flags.feature.isEnabled(QuaternaryFlag)

            return AdLoadRequest(
                adReqRegency,
                resID,
                layout,
                nativeAds
            )
        } else {
            return null
        }
    }

    override fun setupVariant() {
        b.a_4?.a(null, "complete_lfo2")
        b.a_4?.a(null, "complete_lfo_flow")
    }
}
