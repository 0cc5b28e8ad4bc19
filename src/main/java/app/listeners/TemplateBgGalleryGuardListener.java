/*
 * Checks the activity's imageSelected flag. When no image is selected yet, it launches
 * GalleryActivity for request code 20 with tool set to activity_result, the same launch the
 * unguarded gallery listener makes.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;

/**
 * Opens the gallery for a result unless an image is already selected.
 */
public final class TemplateBgGalleryGuardListener
        implements View.OnClickListener {

    public final TemplateBgActivity activity;

    public TemplateBgGalleryGuardListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateBgActivity a = this.activity;
        // Once imageSelected is true the click is ignored, so this button cannot replace an image
        // that has already been chosen.
        if (a.imageSelected) return;

        Intent intent = new Intent(a, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");


        Bitmap b = TemplateBgActivity.pickedBitmap;


        a.startActivityForResult(intent, 20);
    }
}
