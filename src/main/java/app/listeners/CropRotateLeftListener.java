/*
 * Rotates the crop screen's image by -90 degrees through the activity's crop image view. The
 * right-rotate listener passes +90 for the opposite turn.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CropActivity;

public final class CropRotateLeftListener
        implements View.OnClickListener {

    public final CropActivity activity;

    public CropRotateLeftListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.rotateImage(-90);
    }
}
