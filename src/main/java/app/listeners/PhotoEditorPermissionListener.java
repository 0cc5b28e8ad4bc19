/*
 * Closes the action dialog, then opens the subscription screen from the photo editor with request
 * code 13337; unlike the home listener, it does not check subscription status first.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoEditorPermissionListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;
    public final ActionDialog dialog;

    public PhotoEditorPermissionListener(PhotoEditorActivity photoEditorActivity, ActionDialog actionDialog) {
        this.activity = photoEditorActivity;
        this.dialog = actionDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
