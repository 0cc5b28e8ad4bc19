package app.ads

import adflow.InterstitialAds.adsEnabled
import adflow.InterstitialAds.showAdWithFallback
import adflow.InterstitialAds.showNextAd
import ads.AdListener
import ads.nativeloader.NativeAdController
import ads.state.AdLoadState
import android.os.Handler
import android.os.Looper
import app.onboarding5.OnboardingNativeAdFragment
import app.nativead.NativeAdPresenter
import app.touch.AdCallback
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.firebase.messaging.p_2
import logging.AppLog
import tasks.DelayedTask

/**
 * Each kind expects one target type: 0 GridLayout, 1 CellDecor, 2 AdCallback, 3
 * NativeAdController, 4 NativeAdPresenter, 5 OnboardingNativeAdFragment, 6 and 7
 * ElrinoSplashActivity. The casts are unchecked, so a mismatched pair throws ClassCastException
 * when the callback fires, and unknown kinds do nothing.
 */
class AdCallbackDispatcher(
    val target: Any,
    val kind: Int
) : AdListener() {

    override fun onAdClosed() = when (kind) {
        0 -> {
            adsEnabled = false
            val gv = target as GridLayout
            gv.callback.onAdFinished()
            gv.dialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(2), 30_000)
            Unit
        }
        1 -> {
            adsEnabled = false
            val gv = target as CellDecor
            gv.dialog.dismiss()
            gv.callback.onAdFinished()
            // Ads are allowed again once the 30 second pause is over
            Handler(Looper.getMainLooper()).postDelayed(InitTask(0), 30_000)
            Unit
        }
        else -> Unit
    }

    override fun onAdClicked2() = when (kind) {
        2 -> Unit
        3 -> {
            val v = target as NativeAdController
            v.loadStartTime = System.currentTimeMillis()
            Unit
        }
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
        5 -> {
            target as OnboardingNativeAdFragment
            Unit
        }
        6 -> {
            AppLog.instance.log("Native splash impression")
            (target as ElrinoSplashActivity).adRequestedFlag.set(true)
            Unit
        }
        else -> Unit
    }

    override fun onAdLoadFailed(error: p_2?) = when (kind) {
        6 -> (target as ElrinoSplashActivity).adRequestedFlag.set(true)
        5 -> {
            target as OnboardingNativeAdFragment
            Unit
        }
        else -> Unit
    }

    override fun onNextAction2() = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> (target as AdCallback).onAdFinished()
        else -> Unit
    }

    override fun onAdLoadStarted() = when (kind) {
        7 -> {
            val v = target as ElrinoSplashActivity
            AppLog.instance.log("Banner splash loaded")
            v.adRequestedFlag.set(true)
            Unit
        }
        else -> Unit
    }

    override fun onAdShowFailed(error: p_2?) = when (kind) {
        1 -> {
            val decor = target as CellDecor
            val activity = decor.activity
            val adList = decor.adList
            // A failed show moves on to the next entry in adList instead of ending the flow.
            showNextAd(decor.index + 1, decor.callback, decor.dialog, activity, adList)
            Unit
        }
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
        // For kind 2 a show failure is reported to the callback as a close.
        2 -> (target as AdCallback).onAdClosed()
        5 -> {
            val v = target as OnboardingNativeAdFragment
            v.onReset()
            Unit
        }
        7 -> {
            (target as ElrinoSplashActivity).adRequestedFlag.set(false)
            Unit
        }
        6 -> {
            val logger = AppLog.instance
            logger.log("Native splash show failure")
            (target as ElrinoSplashActivity).adRequestedFlag.set(true)
            Unit
        }
        else -> Unit
    }
}
