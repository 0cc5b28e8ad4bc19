/*
 * A Runnable that scrolls a horizontal scroll view to its far right, using its first child's
 * measured width as the target offset.
 */
package com.caltetix.photo.editor.activities;

import android.widget.HorizontalScrollView;

public final class TemplateCollageScrollToEndTask implements Runnable {

    public final HorizontalScrollView scrollView;

    public TemplateCollageScrollToEndTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        HorizontalScrollView scroll = this.scrollView;
        // HorizontalScrollView clamps scrollTo, so the overshoot past the viewport lands on the
        // right edge; with no child, getChildAt(0) returns null and this throws.
        scroll.scrollTo(scroll.getChildAt(0).getMeasuredWidth(), 0);
    }
}
