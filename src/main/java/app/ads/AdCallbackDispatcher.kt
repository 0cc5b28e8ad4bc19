/*
 * Forwards AdListener callbacks to one target object, and the integer kind set at construction
 * decides which callbacks act. Any callback or kind without a branch returns Unit. Only kinds 3, 6
 * and 7 have branches in this file. Kind 3 timestamps the native controller, and kinds 6 and 7 set
 * the splash activity's adRequestedFlag, logging some events through AppLog.
 */
package app.ads

import ads.AdListener
import ads.nativeloader.NativeAdController
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.firebase.messaging.AdErrorWrapper
import logging.Logger as AppLog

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
        else -> Unit
    }

    override fun onAdClicked2() = when (kind) {
        3 -> {
            val controller = target as NativeAdController
            // Each onAdClicked2 call overwrites loadStartTime with the current wall-clock
            // milliseconds, so the field holds the time of the latest such call.
            controller.loadStartTime = System.currentTimeMillis()
            Unit
        }
        6 -> {
            AppLog.instance.log("Native splash impression")
            (target as ElrinoSplashActivity).adRequestedFlag.set(true)
            Unit
        }
        else -> Unit
    }

    override fun onAdLoadFailed(error: AdErrorWrapper?) = when (kind) {
        6 -> (target as ElrinoSplashActivity).adRequestedFlag.set(true)
        else -> Unit
    }

    override fun onNextAction2() = when (kind) {
        else -> Unit
    }

    override fun onAdLoadStarted() = when (kind) {
        7 -> {
            val activity = target as ElrinoSplashActivity
            AppLog.instance.log("Banner splash loaded")
            activity.adRequestedFlag.set(true)
            Unit
        }
        else -> Unit
    }

    override fun onAdShowFailed(error: AdErrorWrapper?) = when (kind) {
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
