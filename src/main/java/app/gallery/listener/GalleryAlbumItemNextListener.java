/*
 * Handles the album item screen's next control. On the first click it logs a NEXT event, sets the
 * activity's adShown flag, and reads the selected image from the activity's adapter. When an image
 * is found, it asks AdHelper to run its ad flow, passing a MixedHolder built from the activity and
 * that image.
 */
package app.gallery.listener;

import app.editor.tools.MixedHolder;
import app.ads3.AdHelper;
import app.ui.adapter.ImageAdapter;

import android.view.View;

import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import java.util.List;

public final class GalleryAlbumItemNextListener implements android.view.View.OnClickListener {
    public final GalleryAlbumItemActivity activity;

    public GalleryAlbumItemNextListener(GalleryAlbumItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryAlbumItemActivity activity = this.activity;
        // Only the first click is handled
        if (!activity.adShown) {
            activity.resultHandler.logEvent("GalleryAlbumItem", "NEXT");
            // The flag is set before the selection is read, so it stays true whatever the lookup
            // below finds.
            activity.adShown = true;
            ImageAdapter adapter = activity.adapter;
            List items = adapter.items;
            GalleryImageItemModel model;
            if (items != null && items.size() > 0) {
                // The entry at the adapter's selectedPosition is read only when the list is
                // non-null and non-empty; otherwise model stays null and no ad call follows.
                model = (GalleryImageItemModel) items.get(adapter.selectedPosition);
            } else {
                model = null;
            }
            if (model != null) {
                // The activity and the chosen model go into the MixedHolder passed with the ad
                // request.
                AdHelper.showAdWithFallback(activity, new MixedHolder(5, activity, model), "YOUR_AD_UNIT_ID_1",
                        "YOUR_AD_UNIT_ID_2", AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
            }
        }
    }
}
