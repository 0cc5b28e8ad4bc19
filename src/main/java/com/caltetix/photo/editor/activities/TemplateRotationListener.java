/*
 * Applies each rotation step of a two-finger gesture to the selected item on the selected page,
 * then redraws.
 */
package com.caltetix.photo.editor.activities;

import app.gallery2.RotateGestureDetector;

/** Two-finger turn of the selected scrapbook photo. */
public final class TemplateRotationListener implements RotateGestureDetector.OnRotateListener {
    public final TemplateCollageActivity.CollageView view;

    public TemplateRotationListener(TemplateCollageActivity.CollageView view) {
        this.view = view;
    }

    @Override
    public void onRotate(float degrees, float focusX, float focusY) {
        // A negative selectedCell means no item is selected, so the turn is ignored.
        if (view.selectedCell < 0) {
            return;
        }
        view.pages.get(view.selectedPage).items[view.selectedCell].rotate(degrees);
        view.invalidate();
    }
}
