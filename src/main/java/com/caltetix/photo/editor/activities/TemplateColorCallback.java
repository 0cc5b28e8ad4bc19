/*
 * Turns a palette pick into a plain-colour collage background by writing the colour into the
 * collage view's fill paint and redrawing.
 */
package com.caltetix.photo.editor.activities;

import android.graphics.Paint;

import app.editor.ui.ResourceAdapter2;

/** A colour from the palette becomes the plain collage background. */
public final class TemplateColorCallback implements ResourceAdapter2.SelectionListener {
    public final TemplateCollageActivity activity;

    public TemplateColorCallback(TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int color) {
        TemplateCollageActivity.CollageView view = activity.collageView;
        // Without a collage view the pick is dropped.
        if (view == null) {
            return;
        }
        if (view.fillPaint == null) {
            view.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // Mode 0 with a cleared shader lets the plain colour show, since a shader left from an
        // earlier texture would otherwise be drawn in its place.
        view.backgroundMode = 0;
        view.fillPaint.setShader(null);
        view.fillPaint.setColor(color);
        view.postInvalidate();
    }
}
