package com.caltetix.photo.editor.activities;

import android.widget.HorizontalScrollView;

/**
 * Runnable that scrolls a HorizontalScrollView to its far right edge.
 */
public final class ScrollToEndRunnable implements Runnable {

    /** The scroll view to scroll. */
    public final HorizontalScrollView scrollView;

    public ScrollToEndRunnable(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // The scroll view must already hold a measured child. Using the child's full width as the
        // target lands on the right edge, because HorizontalScrollView clamps scrollTo to its
        // range.
        int maxX = scrollView.getChildAt(0).getMeasuredWidth();
        scrollView.scrollTo(maxX, 0);
    }
}
