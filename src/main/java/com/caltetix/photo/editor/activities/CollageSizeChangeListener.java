/*
 * Passes the index chosen in the size list to the collage view's setCollageSize, leaving all
 * handling of the value to the view itself.
 */
package com.caltetix.photo.editor.activities;

import app.editor.ui.ResourceAdapter2;

public final class CollageSizeChangeListener implements ResourceAdapter2.SelectionListener {

    public final CollageActivity activity;

    public CollageSizeChangeListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int i) {
        CollageActivity.CollageView canvasView = this.activity.canvasView;
        canvasView.setCollageSize(i);
    }
}
