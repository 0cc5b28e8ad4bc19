/*
 * Shares the activity's saved image with one fixed messaging app. A busy flag on the host drops
 * repeated taps. If the app is installed, a content URI is made through the app's file provider
 * and handed to a send intent limited to that package; otherwise the host shows a dialog saying
 * the app is missing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareActivity host = this.activity;
        if (!host.actionInProgress) {
            // Set before any work and never cleared in this method, so later taps do nothing until
            // something else resets it.
            host.actionInProgress = true;
            boolean installed = ShareActivity.isPackageInstalled(host, "com.facebook.orca");
            if (installed) {
                String path = host.shareFile.getPath();
                host.toolbar.logEvent("Share", "MESSAGE");

                try {
                    // The authority must match the provider declared for this app, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(host, host.getApplicationContext().getPackageName() + ".provider", new File(path));
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("image/*");
                    sendIntent.setPackage("com.facebook.orca");
                    sendIntent.putExtra("android.intent.extra.STREAM", photoURI);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    host.startActivity(Intent.createChooser(sendIntent, "Share Photo."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(host.getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                }
            } else {
                ShareActivity.showAppNotInstalledDialog(host, "com.facebook.orca");
            }
        }

    }
}
