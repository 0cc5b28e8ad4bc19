package app.listeners;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class HorizontalScrollRunnable implements Runnable {
    public final int mode;
    public final HorizontalScrollView view;

    public HorizontalScrollRunnable(HorizontalScrollView horizontalScrollView, int n) {
        this.mode = n;
        this.view = horizontalScrollView;
    }

    /**
     * Modes 1 and unlisted values call fullScroll(View.FOCUS_LEFT), the start. Modes
     * 0 and 2 scroll to the child's measured width, which the view clamps to the right end. The
     * child must already be measured.
     */
    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                this.view.fullScroll(View.FOCUS_LEFT);
                return;
            }
            case 2: {
                HorizontalScrollView horizontalScrollView = this.view;
                int n = horizontalScrollView.getChildAt(0).getMeasuredWidth();
                horizontalScrollView.scrollTo(n, 0);
                return;
            }
            case 0: {
                HorizontalScrollView horizontalScrollView = this.view;
                int n = horizontalScrollView.getChildAt(0).getMeasuredWidth();
                horizontalScrollView.scrollTo(n, 0);
                return;
            }
            default: 
        }
        this.view.fullScroll(View.FOCUS_LEFT);
    }
}
