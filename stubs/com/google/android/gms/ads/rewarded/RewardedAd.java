// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInLoads;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInLoads.answer(callback, new RewardedAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /** The reward is earned when the shown ad has played, before it is dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Every reward here is the fixed amount 1 of type reward; the SDK reports the ad unit's
        // configured reward.
        Runnable reward = listener == null ? null : () -> listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        if (StandInLoads.show(activity, shown, fullScreenContentCallback, reward)) shown = true;
    }
}
