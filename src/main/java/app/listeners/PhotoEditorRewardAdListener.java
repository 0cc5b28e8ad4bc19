/*
 * Rewarded-ad button of the photo editor's template dialog. It always dismisses the dialog first.
 * It shows the rewarded ad only if PremiumState reports one as already loaded, passing an
 * ActionDispatcher with code 26 that holds this listener, so the stored template and allowApply
 * flag go along with it.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.premium.PremiumState;
import app.dialogs.ActionDialog;
import app.dispatch2.ActionDispatcher;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.model.TemplateModel;

public final class PhotoEditorRewardAdListener implements View.OnClickListener {

    public final PhotoEditorAllActivity activity;
    public final ActionDialog dialog;
    public final boolean allowApply;
    public final TemplateModel template;

    public PhotoEditorRewardAdListener(PhotoEditorAllActivity photoEditorAllActivity, TemplateModel photoEditorTemplate, ActionDialog actionDialog, boolean allowApply) {
        this.activity = photoEditorAllActivity;
        this.dialog = actionDialog;
        this.allowApply = allowApply;
        this.template = photoEditorTemplate;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (PremiumState.rewardedAdLoaded) {
            PremiumState.showRewardedAd(this.activity, new ActionDispatcher(this, 26));
        } else {
            // No ad load is attempted here; without a ready ad the user only gets a toast.
            Toast.makeText(this.activity, "Ad not available", Toast.LENGTH_SHORT).show();
        }
    }
}
