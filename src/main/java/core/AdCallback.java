package core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Callback of the ad library for one full-screen ad: load result, show events, and onNextAction,
 * which tells the caller to go on with its flow whether or not an ad was shown.
 */
public abstract class AdCallback {
    public void onAdLoaded(InterstitialAd ad) {}

    public void onAdLoadError(LoadAdError error) {}

    public void onAdFailedToShow(AdError error) {}

    public void onAdShown() {}

    public void onAdImpression() {}

    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onNextAction() {}
}
