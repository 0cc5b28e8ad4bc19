package common;

import android.widget.ImageView;

/**
 * Sets a tool button's icon and its on/off look on the main thread (EraserBgActivity's
 * applyImageState, which the eraser's undo/redo state reaches from worker threads).
 * An enabled button is fully opaque and clickable; a disabled one is dimmed.
 */
public final class ImageStateRunnable implements Runnable {
    public final ImageView view;
    public final int iconRes;
    public final boolean enabled;

    public ImageStateRunnable(ImageView view, int iconRes, boolean enabled) {
        this.view = view;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (view == null) {
            return;
        }
        if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.4f);
    }
}
