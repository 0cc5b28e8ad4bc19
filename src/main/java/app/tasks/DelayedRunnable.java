package app.tasks;

import app.ads3.AdHelper;

/**
 * Work the home posts for later, by kind.
 * Kinds 13 and 14 follow a shortcut launch into the editor (13) or the collage picker (14), for
 * which the home turned the ads off: 30 seconds later they are on again.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;

    public DelayedRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13 || kind == 14) {
            AdHelper.adsEnabled = true;
        }
    }
}
