package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

/**
 * The "dismiss" button in the share screen's
 * app-not-installed dialog; the share buttons work again afterwards.
 */
public final class AppNotInstalledDismissListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final Dialog dialog;

    public AppNotInstalledDismissListener(ShareActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.actionInProgress = false;
    }
}
