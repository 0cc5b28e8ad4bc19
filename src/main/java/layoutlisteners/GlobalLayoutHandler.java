/*
 * Asks the keyboard-height popup to re-measure after every global layout pass. The popup itself
 * compares the new height with the last one and tells its observers only when the height has
 * changed.
 */
package layoutlisteners;

import android.view.ViewTreeObserver;

import keyboard.KeyboardHeightProvider;

/** Re-measures the keyboard-height popup on each layout pass. */
public class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightProvider popup;
    public final int kind;

    public GlobalLayoutHandler(KeyboardHeightProvider popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        popup.measure();
    }
}
