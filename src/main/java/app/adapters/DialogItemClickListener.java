/*
 * Click handler for an album row in a picker dialog: it reads the adapter's viewPool as a
 * GalleryHandler, selects the album at the row's layout position, then dismisses the dialog.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

import app.gallery.GalleryHandler;
import app.gallery3.AlbumPickerFragment;

/**
 * Selects the clicked album by its layout position, then dismisses the dialog.
 */
public final class DialogItemClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapterHost;
    public final ItemViewHolder        itemHolder;

    public DialogItemClickListener(MultiTypeAdapter adapterHost, ItemViewHolder itemHolder) {
        this.adapterHost = adapterHost;
        this.itemHolder  = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // viewPool must hold a GalleryHandler; any other object throws ClassCastException here.
        GalleryHandler handler = (GalleryHandler) this.adapterHost.viewPool;
        int idx = this.itemHolder.getLayoutPosition();
        ((AlbumPickerFragment) handler.albumPicker).selectAlbum(idx);
        ((Dialog) handler.dialog).dismiss();
    }
}
