package app.util;

import android.view.View;

/**
 * A delayed step on a view. Kind 2: enable the view again (a click listener disables it first so
 * repeated taps cannot stack dialogs).
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                view.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
