package splash

import adloader.AppOpenAdShower
import android.util.Log
import app.splash.SplashStepCallback
import app.splash2.SplashInitRoutine
import app.splash2.fetchRemoteConfig
import app.splash2.splashAdTimeout
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import nativeads.LoadedNativeAd

// The splash's steps (ElrinoSplashActivity's jobs), in the order the start flow runs them:
// StartupTask (remote fetch, as the activity is made) -> SplashStartTask (SplashInitRoutine:
// InitTask = apply the remote values, flag sync, billing and ad set-up, MainLazyTask = wait for
// billing, MainFlowTask = load the splash ad) -> SplashFlowTask (finishSplash: minimum time, then
// the paywall or the ad, then navigateNext).

/** The splash ad that was loaded. */
sealed class AdFullScreenResult

class InterstitialAdResult(val ad: InterstitialAd) : AdFullScreenResult()

class AppOpenAdResult(val ad: AppOpenAd) : AdFullScreenResult()

class NativeAdResult(val ad: LoadedNativeAd) : AdFullScreenResult()

/**
 * Starts the remote-config fetch as the activity is made, off the main thread; it needs no
 * screen. True when new values were activated, null when the fetch failed.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartupTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Boolean? = {
    try {
        Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate())
    } catch (e: Throwable) {
        Log.e("FirstOpenSDK", "Remote config fetch failed", e)
        null
    }
}

/** Applies the fetched remote values to the app (and publishes the launcher shortcuts). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun InitTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    activity.startupJob.await()
    activity.fetchRemoteConfig()
}

/** Waits (at most 5 s) until billing has said what the user owns. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MainLazyTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    activity.splashAdTimeout()
}

/** Loads the splash ad the flags choose; marks the ad step done. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MainFlowTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> AdFullScreenResult? = {
    val result = activity.loadFullScreenAd()
    activity.skipAdFlag.set(true)
    result
}

/** The splash's start: the remote config routine, which ends by finishing the splash. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SplashStartTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    SplashInitRoutine(activity).run()
}

/** Shows the splash ad after the paywall that came before it ("splash_inter") has closed. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ShowSplashInterTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    activity.showFullScreenAd(
        SplashStepCallback(activity, 0),
        SplashStepCallback(activity, 1),
        SplashStepCallback(activity, 2),
        SplashStepCallback(activity, 3),
    )
}

/** The splash's lazily made helpers; kind 0 is the app-open ad shower. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SplashLazyInit(activity: ElrinoSplashActivity, kind: Int): () -> Any = { AppOpenAdShower }
