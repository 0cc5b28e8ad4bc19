/*
 * Handles a failed rewarded-ad load. It reports the error to the callbacks first, then clears the
 * helper's stored rewarded ad and logs the message, adding a tester line naming the ad unit when
 * enabled. A successful load is ignored here.
 */
package app.ads2

import android.app.Activity
import android.util.Log
import app.adload.AdLoadCallback
import app.aderror.AdLoadError
import app.adsdk.AdCallback
import app.adsdk.AdSdkConfig
import ads2.AdFormat

class RewardedFailureCallback(val helper: RewardedHelper, val callbacks: AdCallback, val context: Activity, val adUnit: String) : AdLoadCallback() {

    override fun onAdFailedToLoad(error: AdLoadError) {
        callbacks.onAdLoadError(error)
        helper.rewardedAd = null
        val code = error.message
        Log.e("AcmeAdmob", "RewardedAd onAdFailedToLoad: $code")
        if (AdSdkConfig.getInstance().testerLogEnabled) {
            Log.e("FOR_TESTER_LOAD_FAILURE", "${AdFormat.REWARDED} - $adUnit - $code")
        }
    }

    override fun onAdLoaded(ad: Any) {}
}
