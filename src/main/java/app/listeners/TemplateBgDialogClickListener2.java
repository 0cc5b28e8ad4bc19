/*
 * Buttons of the template background screen's exit dialog. Action 0 only dismisses the dialog and
 * clears the shown flag. Any other action does the same and then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgDialogClickListener2 implements View.OnClickListener {
    public final int action;
    public final TemplateBgFrameActivity activity;

    public TemplateBgDialogClickListener2(TemplateBgFrameActivity templateBgFrameActivity, int i) {
        this.action = i;
        this.activity = templateBgFrameActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TemplateBgFrameActivity templateBgFrameActivity = this.activity;
                templateBgFrameActivity.exitDialog.dismiss();
                // Clearing the flag lets the exit dialog be shown again on a later request.
                templateBgFrameActivity.dialogShown = false;
                return;
            default:
                TemplateBgFrameActivity templateBgFrameActivity2 = this.activity;
                templateBgFrameActivity2.exitDialog.dismiss();
                templateBgFrameActivity2.dialogShown = false;
                templateBgFrameActivity2.finish();
                templateBgFrameActivity2.finish();
                return;
        }
    }
}
