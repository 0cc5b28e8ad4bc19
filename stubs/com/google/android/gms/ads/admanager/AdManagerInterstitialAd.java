// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.StandInLoads;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    protected AdManagerInterstitialAd(String adUnitId) { super(adUnitId); }

    /**
     * The request is ignored here, unlike the SDK's load.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        StandInLoads.answer(callback, new AdManagerInterstitialAd(adUnitId));
    }
}
