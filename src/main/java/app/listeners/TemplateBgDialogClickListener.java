/*
 * Handles the two choices of a dialog on the template background screen, chosen by the position
 * given at construction. Both dismiss the dialog and reset isAdShown to false. Any position other
 * than 0 also finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgDialogClickListener implements View.OnClickListener {
    private final int position;
    private final TemplateBgActivity activity;

    public TemplateBgDialogClickListener(TemplateBgActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0: {
                TemplateBgActivity activity1 = this.activity;
                activity1.dialog.dismiss();
                activity1.isAdShown = false;
                break;
            }
            default: {
                TemplateBgActivity activity2 = this.activity;
                activity2.dialog.dismiss();
                activity2.isAdShown = false;
                activity2.finish();
                activity2.finish();
            }
        }
    }
}
