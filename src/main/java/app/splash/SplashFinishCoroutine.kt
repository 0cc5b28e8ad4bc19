package app.splash

import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.os.bundleOf
import adsdk.AdSdk
import kotlinx.coroutines.delay
import kotlin.math.min

internal suspend fun finishSplash(activity: ElrinoSplashActivity) {
    val adAvailable = activity.skipAdFlag.get()
    val adPreloaded = activity.adShownFlag.get()
    // Both flags must be true; otherwise nothing is logged, sent or shown.
    if (!adAvailable || !adPreloaded) return

    val elapsedSinceCreation = System.currentTimeMillis() - activity.createdAtMillis
    val maxWaitDuration = 3_000L // Thời gian chờ tối thiểu sau khi tạo SplashActivity
    // Tính thời gian còn lại để chờ, đảm bảo không âm
    val remainingWaitTime = (maxWaitDuration - elapsedSinceCreation).coerceAtLeast(0)

    // Cap delay để không vượt quá 3s (giá trị maxWaitDuration)
    val totalDelayBeforeInterstitial = min(maxWaitDuration, remainingWaitTime)

    // Created 1200 ms ago waits 1800 ms; 4000 ms ago waits 0.
    delay(totalDelayBeforeInterstitial)
    AdSdk.instance.log("Show inter splash")

    // Measured after the delay, so engagement_time includes the wait.
    val engagementTime = System.currentTimeMillis() - activity.createdAtMillis
    val completePayload = bundleOf("engagement_time" to engagementTime)
    FirebaseAnalytics.getInstance(activity).logEvent("splash_complete", completePayload)

    activity.showAdOrBilling(
            SplashStepCallback(activity, 0),
            SplashStepCallback(activity, 1),
            SplashStepCallback(activity, 2),
            SplashStepCallback(activity, 3)
    )
}
