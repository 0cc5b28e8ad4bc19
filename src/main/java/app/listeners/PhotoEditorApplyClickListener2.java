/*
 * Gates the photo editor's apply action on premium status. Premium users get the template dialog
 * through showTemplateDialog(null, true); everyone else is sent to the subscription flow with
 * 13337, the same value the editor's remove-ads button passes.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import app.premium.PremiumState;
import app.premium.PremiumManager;

public final class PhotoEditorApplyClickListener2 implements View.OnClickListener {
    public final PhotoEditorAllActivity activity;

    public PhotoEditorApplyClickListener2(PhotoEditorAllActivity photoEditorAllActivity) {
        this.activity = photoEditorAllActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // PremiumState.isPremium is read on every click, so a completed purchase takes effect on
        // the next tap.
        boolean isPremium = PremiumState.isPremium;
        PhotoEditorAllActivity photoEditorAllActivity = this.activity;
        if (isPremium) {
            Bitmap originalBitmap = PhotoEditorAllActivity.originalBitmap;
            photoEditorAllActivity.showTemplateDialog(null, true);
        } else {
            PremiumManager.openSubscriptionForResult(photoEditorAllActivity, 13337);
        }
    }
}
