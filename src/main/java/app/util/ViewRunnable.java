package app.util;

import android.view.View;

/**
 * A delayed step on a view. Kinds 2 and 3 (the store detail's and the store list's unlock taps):
 * enable the view again (the click listener disables it first so repeated taps cannot stack
 * dialogs).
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
            case 3:
                view.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
