/*
 * Click handler for the collage exit dialog. Mode 0 only dismisses the dialog, while any other
 * mode dismisses it and finishes the activity. Both reset exitDialogShown to match the closed
 * dialog.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageActivity;

public final class CollageClickListener implements View.OnClickListener {
    public final int mode;
    public final CollageActivity activity;

    public CollageClickListener(CollageActivity collageActivity, int n) {
        this.mode = n;
        this.activity = collageActivity;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        CollageActivity collageActivity = this.activity;
        switch (n) {
            default: {
                collageActivity.exitDialog.dismiss();
                collageActivity.exitDialogShown = false;
                collageActivity.finish();
                return;
            }
            case 0: {
                collageActivity.exitDialog.dismiss();
                collageActivity.exitDialogShown = false;
                return;
            }
        }
    }
}
