/*
 * Logs a "Share"/"HOME" event through the share activity's toolbar when clicked. It then passes
 * the activity's ad unit ids and the remote-config flag to AdHelper.showAdsSequentially, with a
 * DelegatingCallback built from this listener and code 29.
 */
package app.listeners;

import android.view.View;

import app.ads3.AdHelper;
import app.bridge3.DelegatingCallback;
import com.caltetix.photo.editor.activities.ShareActivity;

public final class ShareClickListener2 implements View.OnClickListener {
   public final ShareActivity activity;

   public ShareClickListener2(ShareActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ShareActivity activity = this.activity;
      activity.toolbar.logEvent("Share", "HOME");
      AdHelper.showAdsSequentially(activity, activity.adUnitIds, AdHelper.remoteConfigEnabled, new DelegatingCallback(this, 29));
   }
}
