package preload

import app.splash.finishSplash
import app.splash.preloadLfo
import app.splash.preloadLfoAd
import app.splash.preloadOnboardingIfEligible
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The splash's preload and finish steps (bodies in app/splash).

/** The language screen's native ads (LFO1 keys 2FLOOR and 2FLOOR_1). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PreloadLanguageNativeTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    preloadLfo(activity)
}

/** The language screen's further native ads (LFO1 keys 2FLOOR_2 and ALL_PRICE). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PreloadLanguageExtraTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    preloadLfoAd(activity)
}

/** The first onboarding page's native ads, when onboarding comes next. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PreloadOnboardingTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    preloadOnboardingIfEligible(activity)
}

/** Finishes the splash: minimum time, then the paywall or the splash ad, then the next screen. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SplashFlowTask(activity: ElrinoSplashActivity, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    finishSplash(activity)
}
