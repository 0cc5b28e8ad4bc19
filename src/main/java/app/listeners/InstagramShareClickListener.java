/*
 * Shares the activity's current share file to Instagram with a send intent. The file path is
 * turned into a content URI from the app's FileProvider, whose authority is the package name plus
 * ".provider", so the file must sit under a path that provider exposes. ShareActivity's
 * actionInProgress flag is checked and set before anything else, and ShareClickListener3 uses the
 * same flag.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;

public final class InstagramShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public InstagramShareClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        // The flag stays true after this click whatever happens next, even when Instagram is
        // missing or sending fails; this listener never resets it.
        if (!this.activity.actionInProgress) {
            this.activity.actionInProgress = true;
            if (ShareActivity.isPackageInstalled(this.activity, "com.instagram.android")) {
                String path = this.activity.shareFile.getPath();
                this.activity.toolbar.logEvent("Share", "INSTAGRAM");
                try {
                    Uri uriForFile = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".provider", new File(path));
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    // Setting the package sends the image straight to Instagram instead of
                    // offering a chooser.
                    intent.setPackage("com.instagram.android");
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShareActivity.showAppNotInstalledDialog(this.activity, "com.instagram.android");
            }
        }
    }
}
