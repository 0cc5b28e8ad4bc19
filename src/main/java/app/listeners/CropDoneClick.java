/*
 * On click, passes the cropped image through the static AppUtils.cachedBitmap, opens
 * PhotoEditorActivity and closes the crop screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.CropActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class CropDoneClick implements View.OnClickListener {
    public final CropActivity activity;

    public CropDoneClick(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CropActivity activity = this.activity;
        // When the crop comes back null, any earlier cachedBitmap is left in place.
        if (activity.cropImageView.getCroppedImage() != null) {
            AppUtils.cachedBitmap = activity.cropImageView.getCroppedImage();
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // The same intent, with MESSAGE set to "done", is both returned as the OK result and used
        // to start the editor, so either receiver can read it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.startActivity(intent);
        activity.finish();
    }
}
