/*
 * Logs a GalleryAlbumItem BACK event through the activity's resultHandler, then hands the click to
 * the activity's own onBackPressed, so the screen's back control behaves like the system back
 * action.
 */
package app.gallery.listener;

import android.view.View;

import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;

public final class GalleryAlbumItemBackListener implements android.view.View.OnClickListener {
    public final GalleryAlbumItemActivity activity;

    public GalleryAlbumItemBackListener(GalleryAlbumItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryAlbumItemActivity activity = this.activity;
        activity.resultHandler.logEvent("GalleryAlbumItem", "BACK");
        activity.onBackPressed();
    }
}
