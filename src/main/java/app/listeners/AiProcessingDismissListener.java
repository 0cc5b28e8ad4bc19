package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.AiProcessingActivity;

/**
 * The close button of the AI screen's options dialog (reward or premium, AiProcessingCropListener):
 * closes the dialog and clears paused, so a later tap on the crop button may offer it again.
 */
public final class AiProcessingDismissListener implements View.OnClickListener {
    public final AiProcessingActivity activity;
    public final Dialog dialog;

    public AiProcessingDismissListener(AiProcessingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.paused = false;
    }
}
