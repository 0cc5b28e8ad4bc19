/*
 * Receives the GAM app-open load result for an AppOpenAdLoader.
 */
package adloaders

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadListener(private val loader: AppOpenAdLoader) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        loader.log("loaded")
        loader.appOpenAd = ad
        // The ad is stored before onSuccess, so a show that follows success finds it; onSuccess's
        // return value becomes the target for later events.
        loader.appOpenCallback = loader.loadCallback.onSuccess(loader)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.log("failed: ${error.message}")
        loader.loadCallback.onFailure(error)
    }
}
