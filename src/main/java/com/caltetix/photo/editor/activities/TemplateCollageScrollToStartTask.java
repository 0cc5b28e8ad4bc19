/*
 * A Runnable that moves a horizontal scroll view back to its left edge through fullScroll with
 * FOCUS_LEFT, holding no state but the view.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class TemplateCollageScrollToStartTask implements Runnable {

    public final HorizontalScrollView scrollView;

    public TemplateCollageScrollToStartTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.fullScroll(View.FOCUS_LEFT);
    }
}
