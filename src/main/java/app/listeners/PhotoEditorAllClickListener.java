/*
 * Dispatches the editor screen's buttons by mode. Mode 0 saves the current bitmap. Mode 1 clears
 * sticker handling and opens the text editor, and mode 2 acts as back. Mode 3 hides the sticker
 * tools and slides up the bottom toolbar, and mode 4 only closes the exit dialog. Any other mode
 * closes the dialog, clears currentMode and finishes.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import app.storage.StorageChecker;
import callbacks.TaggedCallback;
import app.download.ApiCallTask;
import app.premium.PremiumManager;
import app.ads3.AdHelper;

public final class PhotoEditorAllClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoEditorAllActivity activity;

    public PhotoEditorAllClickListener(PhotoEditorAllActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        PhotoEditorAllActivity photoEditorAllActivity = this.activity;
        switch (n) {
            default: {
                break;
            }
            case 4: {
                photoEditorAllActivity.exitDialog.dismiss();
                photoEditorAllActivity.exitDialogShown = false;
                return;
            }
            case 3: {
                photoEditorAllActivity.ivStickerTools.setVisibility(View.GONE);
                photoEditorAllActivity.slideUp(photoEditorAllActivity.bottomToolbar);
                return;
            }
            case 2: {
                Bitmap bitmap = PhotoEditorAllActivity.filteredBitmap;
                photoEditorAllActivity.onBackPressed();
                return;
            }
            case 1: {
                photoEditorAllActivity.photoEditor.setHandlingSticker(null);
                Intent intent = new Intent(photoEditorAllActivity, TextEditorActivity.class);
                // 567 is the request code the activity must match to receive the edited text.
                photoEditorAllActivity.startActivityForResult(intent, 567);
                return;
            }
            case 0: {
                // The bitmap is captured before the storage and subscription checks, so
                // pendingBitmap is set even when the save stops there.
                photoEditorAllActivity.pendingBitmap = photoEditorAllActivity.photoEditor.getCurrentBitmap();
                try {
                    // The save call is started without waiting; any exception from starting it is
                    // caught so the local save still goes on.
                    new ApiCallTask(1).execute(new String[]{photoEditorAllActivity.templateCode, "", "save"});
                }
                catch (Exception exception) {
                }
                // If the storage check fails, nothing more happens on this tap.
                if (StorageChecker.check(photoEditorAllActivity)) {
                    // Subscribers save at once with processing flagged; others go through the ad
                    // helper with a TaggedCallback tagged 25.
                    if (PremiumManager.isSubscribed()) {
                        photoEditorAllActivity.photoEditor.setProcessing(true);
                        new EditorTask(photoEditorAllActivity, 1).execute(new Void[0]);
                    } else {
                        AdHelper.showAdWithFallback(photoEditorAllActivity, new TaggedCallback(photoEditorAllActivity, 25), "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", AdHelper.fullScreenAdEnabled, AdHelper.preloadEnabled);
                    }
                }
                return;
            }
        }
        photoEditorAllActivity.exitDialog.dismiss();
        photoEditorAllActivity.exitDialogShown = false;
        photoEditorAllActivity.currentMode = null;
        photoEditorAllActivity.finish();
        photoEditorAllActivity.finish();
    }
}
