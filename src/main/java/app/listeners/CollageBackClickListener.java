/*
 * Click handler that forwards every click to the gallery activity's onBackPressed, so the button
 * does the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageGalleryActivity;

public final class CollageBackClickListener implements View.OnClickListener {

    public final CollageGalleryActivity activity;

    public CollageBackClickListener(CollageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
