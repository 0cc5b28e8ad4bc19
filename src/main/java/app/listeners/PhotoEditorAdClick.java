/*
 * Dismisses the dialog and then shows an ad if PremiumState reports one ready, or a short toast if
 * not.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.bridge3.DelegatingCallback;
import app.dialogs.ActionDialog;
import app.premium.PremiumState;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoEditorAdClick implements View.OnClickListener {
    public final PhotoEditorActivity activity;
    public final ActionDialog dialog;

    public PhotoEditorAdClick(PhotoEditorActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The dialog is closed before this check, so it is gone in both branches.
        if (PremiumState.isAdReady) {
            PhotoEditorActivity activity = this.activity;
            // The ad's outcome goes to a DelegatingCallback built with this listener and tag 25.
            PremiumState.showAd(activity, new DelegatingCallback(this, 25));
            return;
        }
        Toast.makeText(this.activity, "Ad not available", Toast.LENGTH_SHORT).show();
    }
}
