/*
 * Passes the advanced gallery screen's back control straight to the activity's onBackPressed, with
 * no logging or other work first.
 */
package app.gallery.listener;

import android.view.View;

import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

public final class GalleryBackClickListener implements android.view.View.OnClickListener {
    public final GalleryAdvancedActivity activity;

    public GalleryBackClickListener(GalleryAdvancedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
