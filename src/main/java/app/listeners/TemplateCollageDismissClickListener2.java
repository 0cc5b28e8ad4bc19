/*
 * Handles the two buttons of the template collage's exit dialog according to the mode given at
 * construction. Mode 0 dismisses the dialog and clears dialogShown; every other mode does the same
 * and then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageDismissClickListener2 implements View.OnClickListener {
    public final TemplateCollageActivity activity;
    public final int mode;

    public TemplateCollageDismissClickListener2(TemplateCollageActivity templateCollageActivity, int i) {
        this.mode = i;
        this.activity = templateCollageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TemplateCollageActivity templateCollageActivity = this.activity;
                templateCollageActivity.exitDialog.dismiss();
                // dialogShown is cleared in both branches so the flag matches the dialog, which is
                // dismissed either way.
                templateCollageActivity.dialogShown = false;
                return;
            default:
                TemplateCollageActivity templateCollageActivity2 = this.activity;
                templateCollageActivity2.exitDialog.dismiss();
                templateCollageActivity2.dialogShown = false;
                templateCollageActivity2.finish();
                return;
        }
    }
}
