/*
 * Routes ad-load results to an AdListener, choosing behaviour from the integer type given at
 * construction. Type 0 is the interstitial path: a loaded SDK ad is stored into the InterstitialAd
 * wrapper before the listener is told, and load errors are wrapped and logged. Any other type is
 * the rewarded path: on a load error the callback is treated as a RewardAdLoadingDialog, whose
 * dialog is closed before the flow moves on to the premium screen or to the action callback's
 * onAdClosed.
 */
package ads;

import android.util.Log;

import actions.AdActionCallback;
import app.adlog.AdDebugLog;
import dialogs.RewardAdLoadingDialog;
import app.premium.PremiumState;
import com.google.firebase.messaging.AdErrorWrapper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import admodel.AdWrapper;
import admodel.InterstitialAd;
import core.AdCallback;

public final class AdLoadCallback extends AdCallback {
    /**
     * Only 0 selects interstitial handling; any other value selects the reward-dialog handling in
     * onAdLoadError and ignores loads and show failures.
     */
    public final int type;
    public final AdListener callback;
    public final String id;
    /**
     * Read only when type is 0, where it is cast to InterstitialAd, so for that type it must be
     * one or the cast throws ClassCastException.
     */
    public final AdWrapper ad;

    public AdLoadCallback(AdWrapper ad, AdListener callback, String id, int type) {
        this.type = type;
        this.ad = ad;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        switch (this.type) {
            case 0:
                this.callback.onAdShowFailed(new AdErrorWrapper(adError));
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd responseInfo) {
        switch (this.type) {
            case 0:
                Log.d("ElrinoAd", "Admob onInterstitialLoad");
                // The wrapper gets the loaded SDK ad before the listener is notified, so
                // onAdLoaded receives a wrapper already holding the response.
                InterstitialAd interstitialAd = (InterstitialAd) this.ad;
                interstitialAd.setResponseInfo(responseInfo);
                this.callback.onAdLoaded(interstitialAd);
                AdDebugLog.INSTANCE.logInterstitial("Ad with id(" + this.id + ") has loaded successfully");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdLoadError(LoadAdError taskCallback) {
        switch (this.type) {
            case 0:
                this.callback.onAdLoadFailed(new AdErrorWrapper(taskCallback));
                AdDebugLog.INSTANCE.logInterstitial("Ad with id(" + this.id + ") has load error with result: " + taskCallback.getMessage());
                return;
            default:
                // For any non-zero type, the listener passed in must be a RewardAdLoadingDialog,
                // or this cast throws ClassCastException.
                RewardAdLoadingDialog rewardAdLoadingDialog = (RewardAdLoadingDialog) this.callback;
                rewardAdLoadingDialog.dialog.dismiss();
                AdActionCallback actionCallback = rewardAdLoadingDialog.callback;
                // The premium screen opens only when both flags are true; otherwise the caller's
                // action continues through onAdClosed as if the ad had been dismissed.
                if (rewardAdLoadingDialog.premiumEnabled && rewardAdLoadingDialog.premiumAvailable) {
                    PremiumState.openPremium(rewardAdLoadingDialog.context, actionCallback, false, true, rewardAdLoadingDialog.source);
                } else {
                    actionCallback.onAdClosed();
                }
                AdDebugLog.INSTANCE.logReward("Ad with id (" + this.id + ") load ad fail: " + taskCallback.getMessage());
                return;
        }
    }
}
