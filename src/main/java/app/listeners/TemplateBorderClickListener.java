/*
 * One click listener class serving several buttons of the border screen, with the mode given at
 * construction choosing the action. Mode 0 closes the exit dialog, mode 1 leaves the screen, mode
 * 2 prepares a text panel, and any other mode hides the options bar.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import fragments.TextFragment;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

public final class TemplateBorderClickListener implements View.OnClickListener {

    public final int mode;
    public final TemplateBorderActivity activity;

    public TemplateBorderClickListener(TemplateBorderActivity borderActivity, int mode) {
        this.mode = mode;
        this.activity = borderActivity;
    }

    @Override
    public final void onClick(View view) {
        TemplateBorderActivity borderActivity = this.activity;
        switch (mode) {
            case 0:
                borderActivity.exitDialog.dismiss();
                borderActivity.exitDialogShown = false;
                return;
            // Mode 1 also resets exitDialogShown and clears savedPath before the activity
            // finishes.
            case 1:
                borderActivity.exitDialog.dismiss();
                borderActivity.exitDialogShown = false;
                borderActivity.savedPath = null;
                borderActivity.finish();
                borderActivity.finish();
                return;
            case 2:
                Bitmap bitmap = TemplateBorderActivity.scaledBitmap;
                TextFragment panel = TextFragment.newInstance(borderActivity);
                panel.callback = new AnalyseFailureListener(borderActivity);
                return;
            // Any mode other than 0, 1 or 2 hides the options bar and slides the tool list up.
            default:
                borderActivity.optionsBar.setVisibility(View.GONE);
                borderActivity.slideUp(borderActivity.toolList);
        }
    }
}
