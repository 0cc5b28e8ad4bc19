package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

/**
 * The "install" button in the share screen's app-not-installed
 * dialog. Closes the dialog and opens the missing app's store page (the web page when no store app
 * answers).
 */
public final class AppInstallClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final String packageName;
    public final Dialog dialog;

    public AppInstallClickListener(ShareActivity activity, String packageName, Dialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.actionInProgress = false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
