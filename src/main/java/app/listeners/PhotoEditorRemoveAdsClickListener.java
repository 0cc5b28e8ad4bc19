/*
 * Opens the subscription flow from the photo editor's remove-ads button, passing the activity and
 * 13337, the value the apply button uses for non-premium users.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import app.premium.PremiumManager;

public final class PhotoEditorRemoveAdsClickListener implements View.OnClickListener {
    public final PhotoEditorAllActivity activity;

    public PhotoEditorRemoveAdsClickListener(PhotoEditorAllActivity photoEditorAllActivity) {
        this.activity = photoEditorAllActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
