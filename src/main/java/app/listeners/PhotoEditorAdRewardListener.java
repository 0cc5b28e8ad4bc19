/*
 * Dismisses the action dialog and opens the subscription screen for a result with request code
 * 13337 from the photo editor; no ad is shown by this listener.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class PhotoEditorAdRewardListener implements View.OnClickListener {

    public final PhotoEditorAllActivity activity;
    public final ActionDialog dialog;

    public PhotoEditorAdRewardListener(PhotoEditorAllActivity photoEditorAllActivity, ActionDialog actionDialog) {
        this.activity = photoEditorAllActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
