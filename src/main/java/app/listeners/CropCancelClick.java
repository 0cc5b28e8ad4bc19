/*
 * Closes the crop screen on click without setting a result, so a caller that started it for a
 * result gets RESULT_CANCELED.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CropActivity;

public final class CropCancelClick implements View.OnClickListener {
    public final CropActivity activity;

    public CropCancelClick(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
