package com.caltetix.photo.editor.activities;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Runnable that scrolls a HorizontalScrollView to its far left edge.
 */
public final class ScrollToStartRunnable implements Runnable {

    /** The scroll view to scroll. */
    public final HorizontalScrollView scrollView;

    public ScrollToStartRunnable(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // This jumps to the left edge and can also move focus to the leftmost focusable view
        // there.
        scrollView.fullScroll(View.FOCUS_LEFT);
    }
}
