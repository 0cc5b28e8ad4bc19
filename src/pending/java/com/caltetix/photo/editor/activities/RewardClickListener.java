/*
 * Opens the reward-ad bottom sheet for the store item detail screen and attaches click handling to
 * its watch-ad button and its close icon.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltetix.photo.editor.R;

import app.photo.RewardAdDialog;

public final class RewardClickListener implements View.OnClickListener {

    public final StoreItemDetailActivity activity;

    public RewardClickListener(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final RewardAdDialog bottomSheetDialog = new RewardAdDialog(activity);
        // Each click builds and shows a fresh dialog, and both views below are looked up in it
        // after show(); a lookup returning null would throw on setOnClickListener.
        bottomSheetDialog.show();
        RelativeLayout bottomSheet = bottomSheetDialog.findViewById(R.id.rewardAdButton);
        bottomSheet.setOnClickListener(new WatchAdClickListener(this, bottomSheetDialog));

        ImageView close = bottomSheetDialog.findViewById(R.id.closeBottomSheet);
        close.setOnClickListener(new CloseSheetClickListener(bottomSheetDialog));

    }
}
