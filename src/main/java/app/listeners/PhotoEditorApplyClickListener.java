/*
 * Click handler that gates the template dialog on the static PremiumState.isPremium flag: premium
 * users get showTemplateDialog(null, true), and everyone else is sent to the premium screen with
 * 13337.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumState;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import app.premium.PremiumManager;

public final class PhotoEditorApplyClickListener implements View.OnClickListener {

    public final PhotoEditorAllActivity activity;

    public PhotoEditorApplyClickListener(PhotoEditorAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PremiumState.isPremium) {
            activity.showTemplateDialog(null, true);
        } else {
            PremiumManager.openPremium(activity, 13337);
        }
    }
}
