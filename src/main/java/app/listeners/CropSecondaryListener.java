/*
 * Replaces the crop view's image with its own current cropped result, so the view then shows the
 * cropped bitmap and works on it instead of the previous image.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CropActivity;

public final class CropSecondaryListener
        implements View.OnClickListener {

    public final CropActivity activity;

    public CropSecondaryListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.setImageBitmap(this.activity.cropImageView.getCroppedImage());
    }
}
