/*
 * Handles the two buttons of the collage maker's exit dialog, choosing by the mode given at
 * construction. Mode 0 only closes the dialog and clears the activity's exitDialogShown flag; any
 * other mode does the same and then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageMakerDismissClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;
    public final int mode;

    public CollageMakerDismissClickListener(CollageMakerActivity collageMakerActivity, int i) {
        this.mode = i;
        this.activity = collageMakerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 keeps the screen open; 1, 2 or a negative mode all fall to the default branch and
        // close the activity.
        switch (this.mode) {
            case 0:
                CollageMakerActivity collageMakerActivity = this.activity;
                collageMakerActivity.exitDialog.dismiss();
                // exitDialogShown is reset in both modes so it stays in step with the dismissed
                // dialog.
                collageMakerActivity.exitDialogShown = false;
                return;
            default:
                CollageMakerActivity collageMakerActivity2 = this.activity;
                collageMakerActivity2.exitDialog.dismiss();
                collageMakerActivity2.exitDialogShown = false;
                collageMakerActivity2.finish();
                return;
        }
    }
}
