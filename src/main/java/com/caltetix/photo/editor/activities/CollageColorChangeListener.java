/*
 * Applies a picked color to the collage view's paint and asks the view to redraw; the selected int
 * goes straight to setColor as the color value.
 */
package com.caltetix.photo.editor.activities;

import android.graphics.Paint;

import app.editor.ui.ResourceAdapter2;

public final class CollageColorChangeListener implements ResourceAdapter2.SelectionListener {

    public final CollageActivity activity;

    @Override
    public final void onItemSelected(int i) {
        CollageActivity.CollageView canvasView = this.activity.canvasView;
        if (canvasView.paint == null) {
            // The paint is created lazily on first use.
            canvasView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // The shader is cleared first because a paint with a shader draws the shader rather than
        // its plain color.
        canvasView.paint.setShader(null);
        canvasView.paint.setColor(i);
        canvasView.postInvalidate();
    }

    public CollageColorChangeListener(CollageActivity activity) {
        this.activity = activity;
    }
}
