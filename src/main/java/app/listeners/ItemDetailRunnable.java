package app.listeners;

import android.view.View;

import app.download.ProgressDownloadTask;

/**
 * Delayed steps of the store screens. Kind 7: 3 s after a finished pack download, the detail
 * screen settles on its final state (indicator hidden, action button shown). The other kinds
 * (0, 6, 12, 13) belong to screens not in the build yet.
 */
public final class ItemDetailRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ItemDetailRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                ProgressDownloadTask task = (ProgressDownloadTask) owner;
                if (task.progressIndicator != null) {
                    task.progressIndicator.setVisibility(View.GONE);
                }
                if (task.actionButton != null) {
                    task.actionButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
