/*
 * Caps loadSplashAd at five seconds; on timeout it prints the trace and returns normally.
 */
package app.splash2

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun ElrinoSplashActivity.splashAdTimeout() = try
{
    withTimeout(5_000) {
        loadSplashAd() }
}
catch (e: TimeoutCancellationException) {
    e.printStackTrace()
}
