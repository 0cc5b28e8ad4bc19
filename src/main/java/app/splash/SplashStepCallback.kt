package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The splash's answers to its full-screen ad, by [kind]: 0 the ad could not show (go on),
 * 1 the ad is showing (log it and preload the next screen's ads), 2 the ad is done or there is
 * none (next screen), 3 the ad waits for the splash to come back to the front.
 */
class SplashStepCallback(val activity: ElrinoSplashActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.navigateNext()
            1 -> activity.startSplashAds()
            2 -> {
                if (activity.splashStartTime > 0L) activity.logInterSplashComplete()
                activity.navigateNext()
            }
            else -> activity.adRequestedFlag.set(true)
        }
    }
}

/** The language screen's native preload, as a coroutine block. */
@Suppress("FunctionName")
fun PreloadLfoCoroutine(activity: ElrinoSplashActivity): suspend CoroutineScope.() -> Unit = { preloadLfo(activity) }

/** The first onboarding page's native preload, as a coroutine block. */
@Suppress("FunctionName")
fun PreloadObAdCoroutine(activity: ElrinoSplashActivity): suspend CoroutineScope.() -> Unit = { preloadObAd(activity) }
