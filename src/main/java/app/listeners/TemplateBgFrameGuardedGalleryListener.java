/*
 * Same gallery launch as the plain frame listener, with request code 20 and tool activity_result.
 * It does nothing once the activity's imageSelected flag is set, so taps after an image is chosen
 * are ignored.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgFrameGuardedGalleryListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgFrameGuardedGalleryListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }

    @Override
    public void onClick(View view) {
        TemplateBgFrameActivity templateBgFrameActivity = this.activity;
        // The flag is read on every tap, so clearing it in the activity makes picking possible
        // again.
        if (templateBgFrameActivity.imageSelected) {
            return;
        }
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");
        Bitmap bitmap = TemplateBgFrameActivity.sourceBitmap;
        templateBgFrameActivity.startActivityForResult(intent, 20);
    }
}
