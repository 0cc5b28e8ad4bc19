/*
 * Shared click listener that dismisses the dialog it was built with. The action number picks one
 * of three branches tied to the AI image generate, enhancer and home screens. Each branch reads a
 * static field of its screen and then dismisses the dialog, so all three have the same visible
 * effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class MultiDialogDismissListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public MultiDialogDismissListener(Dialog dialog2, int i) {
        this.action = i;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        // Actions 0 and 1 cover the AI image and enhancer screens; any other value takes the home
        // screen branch.
        switch (this.action) {
            case 0:
                int i = AIImageGenerateActivity.DEFAULT_INDEX;
                dialog2.dismiss();
                return;
            case 1:
                int i2 = AiImageEnhacerActivity.DEFAULT_MODE;
                dialog2.dismiss();
                return;
            default:
                int i3 = HomeNewActivity.defaultRequest;
                dialog2.dismiss();
                return;
        }
    }
}
