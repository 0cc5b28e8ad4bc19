package com.caltetix.photo.editor.activities;

import android.widget.HorizontalScrollView;

/**
 * Returns the strip to its left edge. fullScroll also moves focus to the leftmost focusable child.
 */
public final class TemplateCollageScrollToStartTask implements Runnable {

    public final HorizontalScrollView scrollView;

    public TemplateCollageScrollToStartTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // 17 = View.FOCUS_LEFT
        this.scrollView.fullScroll(17);
    }
}
