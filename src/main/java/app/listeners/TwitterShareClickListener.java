/*
 * Shares the share screen's file with one named app. A busy flag stops repeat taps. If the package
 * is installed, the file is exposed through a FileProvider URI and sent with ACTION_SEND;
 * otherwise a not-installed dialog appears.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;

public final class TwitterShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public TwitterShareClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        if (shareActivity.actionInProgress) {
            return;
        }
        // The flag is set before the install check and stays set on every path here, so later taps
        // return at once unless other code clears it.
        shareActivity.actionInProgress = true;
        if (ShareActivity.isPackageInstalled(shareActivity, "com.twitter.android")) {
            String str = shareActivity.shareFile.getPath();
            shareActivity.toolbar.logEvent("Share", "TWITTER");
            try {
                // The authority is the package name plus ".provider", which must match the app's
                // declared provider or getUriForFile throws; that throw is caught and only
                // printed.
                Uri uriForFile = FileProvider.getUriForFile(shareActivity, shareActivity.getApplicationContext().getPackageName() + ".provider", new File(str));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                intent.setPackage("com.twitter.android");
                shareActivity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        ShareActivity.showAppNotInstalledDialog(shareActivity, "com.twitter.android");
    }
}
