/*
 * Click handler that passes the path of the activity's current shareFile to shareImage and only
 * then dismisses the given dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class ShareConfirmClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final AlertDialog dialog;

    public ShareConfirmClickListener(ShareActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.shareImage(activity.shareFile.getPath());
        dialog.dismiss();
    }
}
