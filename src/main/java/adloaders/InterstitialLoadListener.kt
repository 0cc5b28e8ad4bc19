/*
 * Receives the GAM interstitial load result for an InterstitialAdLoader.
 */
package adloaders

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialLoadListener(private val loader: InterstitialAdLoader) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        loader.log("loaded")
        loader.interstitialAd = ad
        // The ad is stored before onSuccess, so a show right after success finds it ready; the
        // returned callback receives all later events.
        loader.interstitialCallback = loader.loadCallback.onSuccess(loader)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.log("failed: ${error.message}")
        loader.loadCallback.onFailure(error)
    }
}
