/*
 * A click on the crop screen asks its crop image view to reset the crop rectangle; the activity is
 * held only to reach that view.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CropActivity;

public final class CropResetListener
        implements View.OnClickListener {

    public final CropActivity activity;

    public CropResetListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.resetCropRect();
    }
}
