/*
 * Interstitial load callback for the splash screen. A failed load goes straight to the home
 * screen. A successful load does nothing here, so this class neither shows the ad nor uses the
 * stored adCallback.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.SplashScreenActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashScreenActivity activity;
    public final FullScreenAdCallback adCallback;

    public SplashAdLoadCallback(SplashScreenActivity activity, FullScreenAdCallback adCallback) {
        this.activity = activity;
        this.adCallback = adCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Without this call the splash would have no path onward after a failed load.
        this.activity.openHomeScreen();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
