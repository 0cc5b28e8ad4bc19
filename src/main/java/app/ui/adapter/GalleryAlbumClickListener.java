package app.ui.adapter;

import android.view.View;

import app.touch.VoidCallback;

/**
 * Tap on an album (type 1): selectedPosition points at it before the screen in `data` (a
 * VoidCallback) opens the album, which it reads back through selectedPosition.
 */
public final class GalleryAlbumClickListener implements View.OnClickListener {
    public final MultiViewTypeAdapter adapter;
    public final int position;

    public GalleryAlbumClickListener(MultiViewTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        ((VoidCallback) adapter.data).onCancel();
    }
}
