/*
 * Handles several photo editor buttons, picked by the mode given at construction. Modes 0 and 1
 * close the exit dialog; mode 1 also drops the current tool, clears the editor view's history and
 * finishes the activity. Mode 2 saves the image, 3 forwards to onBackPressed, and 4 hides the
 * sticker action view and slides the sticker tools up. Any other mode clears the handled sticker
 * and opens the text editor for a result.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads3.AdHelper;
import app.storage.StorageChecker;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;

public final class PhotoEditorActionClickListener implements View.OnClickListener {

    public final int mode;
    public final PhotoEditorActivity activity;
    public PhotoEditorActionClickListener(PhotoEditorActivity a, int mode) { this.mode = mode; this.activity = a; }
    public void onClick(View v) {
        PhotoEditorActivity activity = this.activity;

        switch (mode) {
            case 0:
                activity.exitDialog.dismiss();
                activity.exitDialogShown = false;
                break;
            case 1:
                activity.exitDialog.dismiss();
                activity.exitDialogShown = false;
                activity.currentTool = null;
                activity.photoEditorView.clearHistory();
                activity.finish();
                break;
            case 2:
                activity.analyticsLogger.logEvent("PhotoEditor", "FINAL_SAVE");
                // Captured before the storage check, so finalBitmap is updated even when the save
                // does not go ahead.
                activity.finalBitmap = activity.photoEditorView.getCurrentBitmap();
                // When StorageChecker.check returns false, nothing further happens.
                if (StorageChecker.check(activity)) {
                    // Subscribers save right away, others see an interstitial first
                    if (PremiumManager.isSubscribed()) {
                        new PhotoEditorTask(activity, 4).execute(new Void[0]);
                    } else {
                        // Both paths use code 4: the ad path passes a PhotoEditorAdListener with
                        // code 4, two ad unit ids and the AdHelper native flags.
                        AdHelper.showAdWithFallback(activity, new PhotoEditorAdListener(activity, 4), "YOUR_INTERSTITIAL_AD_UNIT_ID",
                                "YOUR_INTERSTITIAL_FALLBACK_AD_UNIT_ID", AdHelper.nativeBannerEnabled, AdHelper.nativeFullScreenEnabled);
                    }
                }
                break;
            case 3:
                activity.onBackPressed();
                break;
            case 4:
                activity.stickerActionView.setVisibility(View.GONE);
                activity.slideUp(activity.stickerToolsLayout);
                break;
            default:
                activity.photoEditorView.setHandlingSticker(null);
                Intent intent = new Intent(activity, TextEditorActivity.class);
                // Request code 567 lets onActivityResult recognise the text editor's result.
                activity.startActivityForResult(intent, 567);
                break;
        }
    }
}
