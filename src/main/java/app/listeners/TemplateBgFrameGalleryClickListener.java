/*
 * Opens GalleryActivity with tool set to activity_result and waits for the pick under request code
 * 20. Unlike the guarded gallery listener, it opens even when an image is already selected.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgFrameGalleryClickListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgFrameGalleryClickListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");
        Bitmap bitmap = TemplateBgFrameActivity.sourceBitmap;
        this.activity.startActivityForResult(intent, 20);
    }
}
