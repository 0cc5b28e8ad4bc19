/*
 * Receives the result of one rewarded ad load and hands it to its RewardedAdLoader. On success it
 * stores the ad and the callback that loadCallback.onSuccess returns; on failure it passes the
 * error on.
 */
package adloaders

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Load answer for [RewardedAdLoader]; [attempt] is the load attempt number, shown in the log. */
class RewardedLoadListener(private val loader: RewardedAdLoader, private val attempt: Int) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        loader.log("loaded (attempt $attempt)")
        // The ad is stored before onSuccess runs, so onSuccess already finds it on the loader.
        loader.rewardedAd = ad
        loader.rewardedCallback = loader.loadCallback.onSuccess(loader)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.log("failed (attempt $attempt): ${error.message}")
        loader.loadCallback.onFailure(error)
    }
}
