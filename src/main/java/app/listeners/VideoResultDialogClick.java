/*
 * Click handler for the video result exit dialog whose mode picks the action. Modes 0 and any
 * unknown value only close the dialog. Mode 1 closes it and then shows ads in sequence. Every path
 * that closes the dialog also clears exitDialogShown.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.ads3.AdHelper;

import com.caltetix.photo.editor.activities.VideoResultActivity;

public final class VideoResultDialogClick implements View.OnClickListener {
    public final int mode;
    public final VideoResultActivity activity;

    public VideoResultDialogClick(VideoResultActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoResultActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int unused = VideoResultActivity.defaultValue;
                Dialog exitDialog = activity.exitDialog;
                // A null dialog means nothing is shown, so the click does nothing and the flag
                // keeps its value.
                if (exitDialog != null) {
                    activity.exitDialogShown = false;
                    exitDialog.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                // Unlike the other modes, this path does not check exitDialog for null.
                activity.exitDialog.dismiss();
                activity.exitDialogShown = false;
                // Ads from adUnitIds are shown in order, gated by AdHelper's remote-config flag,
                // and ViewCallbacks tagged 6 receives the outcome.
                AdHelper.showAdsSequentially(activity, activity.adUnitIds, AdHelper.remoteConfigEnabled, new ViewCallbacks(activity, 6));
                return;
            }
            // Any unknown mode behaves the same as mode 0.
            default: {
                int unused = VideoResultActivity.defaultValue;
                Dialog exitDialog = activity.exitDialog;
                if (exitDialog != null) {
                    activity.exitDialogShown = false;
                    exitDialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
