/*
 * Handles the watch-ad button: it dismisses the sheet, then either shows the store rewarded ad
 * with a callback carrying the activity's store item, or warns the user.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;
import android.widget.Toast;

import app.photo.AdManager;
import app.photo.RewardAdDialog;
import app.listeners.MultiTypeCallback;

public final class WatchAdClickListener implements View.OnClickListener {

    public final RewardAdDialog dialog;
    public final RewardClickListener rewardListener;

    public WatchAdClickListener(RewardClickListener rewardListener, RewardAdDialog bottomSheetDialog) {
        this.rewardListener = rewardListener;
        dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The shared store ad field decides the path; when it is null, a toast is shown and a new
        // "store" load is requested so a later tap can show an ad.
        if (AdManager.storeRewardAd != null) {
            AdManager.showRewardedAd(rewardListener.activity, new MultiTypeCallback(7, rewardListener.activity, rewardListener.activity.storeItem), "store");
        } else {
            Toast.makeText(rewardListener.activity, "Ad not available, Please try again after some time", Toast.LENGTH_SHORT).show();
            AdManager.loadRewardedAd(rewardListener.activity, "store");
        }
    }
}
