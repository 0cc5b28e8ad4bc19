/*
 * Opens GalleryActivity for a result with the tool extra set to activity_result and request code
 * 20. It does not check imageSelected, so it can open the picker again after an image is chosen.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgGalleryListener
        implements View.OnClickListener {

    public final TemplateBgActivity activity;

    public TemplateBgGalleryListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateBgActivity a = this.activity;

        Intent intent = new Intent(a, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");


        Bitmap b = TemplateBgActivity.pickedBitmap;


        // Request code 20 has to match the activity's result handling for the picked image to be
        // received.
        a.startActivityForResult(intent, 20);
    }
}
