/*
 * Shows the collage gallery's delete dialog when a view is clicked. The dialog is not built here,
 * so the activity must have created deleteDialog before the first click.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageGalleryActivity;

public final class CollageGalleryShowClickListener implements View.OnClickListener {
    public final CollageGalleryActivity activity;

    public CollageGalleryShowClickListener(CollageGalleryActivity collageGalleryActivity) {
        this.activity = collageGalleryActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.deleteDialog.show();
    }
}
