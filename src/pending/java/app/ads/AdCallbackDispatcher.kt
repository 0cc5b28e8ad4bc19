// Kinds of app.ads.AdCallbackDispatcher moved out unchanged: app kinds whose targets are not in the build (0 and 1, the sequential and fallback interstitials on the missing GridLayout/CellDecor; 2, an AdCallback bridge; 4, NativeAdPresenter; 5, OnboardingNativeAdFragment). Nothing in the build constructs them; each goes back into its switch when its caller comes in. See README, Merged classes.
package app.ads

import adflow.InterstitialAds.adsEnabled
import adflow.InterstitialAds.showAdWithFallback
import adflow.InterstitialAds.showNextAd
import ads.state.AdLoadState
import android.os.Handler
import android.os.Looper
import app.onboarding5.OnboardingNativeAdFragment
import app.nativead.NativeAdPresenter
import app.touch.AdCallback
import tasks.DelayedTask

    // from lines 31-38
        0 -> {
            adsEnabled = false
            val gv = target as GridLayout
            gv.callback.onAdFinished()
            gv.dialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(2), 30_000)
            Unit
        }
    // from lines 39-47
        1 -> {
            adsEnabled = false
            val gv = target as CellDecor
            gv.dialog.dismiss()
            gv.callback.onAdFinished()
            // Ads are allowed again once the 30 second pause is over
            Handler(Looper.getMainLooper()).postDelayed(InitTask(0), 30_000)
            Unit
        }
    // from lines 52-52
        2 -> Unit
    // from lines 58-67
        4 -> {
            val now = System.currentTimeMillis()
            val v = target as NativeAdPresenter
            if (v.adState.value != AdLoadState.NONE &&
                v.canShow()
            ) {
                v.adConfig
            }
            Unit
        }
    // from lines 68-71
        5 -> {
            target as OnboardingNativeAdFragment
            Unit
        }
    // from lines 82-85
        5 -> {
            target as OnboardingNativeAdFragment
            Unit
        }
    // from lines 90-90
        0 -> Unit
    // from lines 91-91
        1 -> Unit
    // from lines 92-92
        2 -> (target as AdCallback).onAdFinished()
    // from lines 107-114
        1 -> {
            val decor = target as CellDecor
            val activity = decor.activity
            val adList = decor.adList
            // A failed show moves on to the next entry in adList instead of ending the flow.
            showNextAd(decor.index + 1, decor.callback, decor.dialog, activity, adList)
            Unit
        }
    // from lines 115-133
        0 -> {
            val gv = target as GridLayout
            gv.dialog.dismiss()
            // The fallback ad is tried only when it is enabled and already loaded; otherwise the
            // callback is finished directly.
            if (gv.fallbackEnabled && gv.isLoaded) {
                showAdWithFallback(
                    gv.activity,
                    gv.callback,
                    gv.adUnitId,
                    gv.placement,
                    false,
                    true
                )
            } else {
                gv.callback.onAdFinished()
            }
            Unit
        }
    // from lines 134-135
        // For kind 2 a show failure is reported to the callback as a close.
        2 -> (target as AdCallback).onAdClosed()
    // from lines 136-140
        5 -> {
            val v = target as OnboardingNativeAdFragment
            v.onReset()
            Unit
        }
