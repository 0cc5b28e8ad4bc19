/*
 * Adapts a GAM rewarded ad to AdMob's mediated rewarded interface. The loaded ad and the callback
 * are held here, and showAd relays full-screen events through FullScreenForwarder and passes on
 * the reward.
 */
package adloaders

import adapterlog.AdapterLogger
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd

/** Mediated rewarded ad: shows the GAM rewarded ad and passes the earned reward to AdMob. */
class RewardedAdLoader(
    val adConfiguration: MediationRewardedAdConfiguration,
    val loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
) : MediationRewardedAd {
    var placementId: String = ""
    var rewardedAd: RewardedAd? = null
    var rewardedCallback: MediationRewardedAdCallback? = null

    fun log(message: String) = AdapterLogger.log("Rewarded [$placementId]: $message")

    override fun showAd(context: Context) {
        val ad = rewardedAd
        val callback = rewardedCallback
        // With no loaded ad, or a context that is not an Activity, error 101 is reported, and
        // nothing at all while the callback is null.
        if (ad == null || context !is Activity) {
            callback?.onAdFailedToShow(AdError(101, "Rewarded ad not ready or context is not an Activity", "com.alvarel.admob_adapter"))
            return
        }
        ad.setFullScreenContentCallback(FullScreenForwarder(callback, callback?.let { c -> { e: AdError -> c.onAdFailedToShow(e) } }))
        // One GAM reward event fires two calls in order, first video complete and then the earned
        // reward, so AdMob sees the video finish before the reward.
        ad.show(context) { reward ->
            callback?.onVideoComplete()
            callback?.onUserEarnedReward(reward)
        }
    }
}
