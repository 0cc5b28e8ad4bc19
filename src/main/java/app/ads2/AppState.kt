package app.ads2

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Show events of one resume (app-open) slot of [manager]: [slot] 2 is the high-floor ad, 0 the second,
 * 1 the normal one. A shown or failed ad is used up: its slot is cleared, the loading dialog closed,
 * and a new ad is fetched for the next resume.
 */
class AppState(private val manager: AppOpenManager, private val slot: Int) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        manager.fullScreenShowing = true
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("AppOpenManager", "onAdDismissedFullScreenContent: slot $slot")
        finish()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent: slot $slot ${adError.message}")
        finish()
    }

    private fun finish() {
        manager.fullScreenShowing = false
        when (slot) {
            2 -> manager.resumeHighFloorAd = null
            0 -> manager.resumeSecondAd = null
            else -> manager.resumeAd = null
        }
        manager.dismissLoadingDialog()
        manager.fetchAd(false)
    }
}
