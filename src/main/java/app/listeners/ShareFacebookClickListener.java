/*
 * Shares the saved image with one fixed app package, using an ACTION_SEND intent wrapped in a
 * chooser. A flag on the share activity turns away repeat clicks. When the package is not
 * installed, a dialog is shown instead. The file is passed as a FileProvider content URI whose
 * authority is the app's package name plus .provider.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;

public final class ShareFacebookClickListener implements View.OnClickListener {
   public final ShareActivity activity;

   public ShareFacebookClickListener(ShareActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (this.activity.actionInProgress) {
         return;
      }

      // The flag is set before any work and nothing here clears it, so later clicks return early
      // until the activity resets it.
      this.activity.actionInProgress = true;
      if (ShareActivity.isPackageInstalled(this.activity, "com.facebook.katana")) {
         String path = this.activity.shareFile.getPath();
         ShareActivity shareActivity = this.activity;
         // The share event is logged before the intent is built, so it is logged even if building
         // the URI fails.
         shareActivity.toolbar.logEvent("Share", "FACEBOOK");
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setPackage("com.facebook.katana");

         try {
            Uri uri = FileProvider.getUriForFile(shareActivity, shareActivity.getApplicationContext().getPackageName() + ".provider", new File(path));
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            // Grants the receiving app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareActivity.startActivity(Intent.createChooser(intent, "Share Photo."));
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         ShareActivity.showAppNotInstalledDialog(this.activity, "com.facebook.katana");
      }
   }
}
