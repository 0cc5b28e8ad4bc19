package app.listeners;

import android.view.View;

import app.download.ProgressDownloadTask;

/**
 * Delayed steps of the store screens. Kind 7: 3 s after a finished pack download, the detail
 * screen settles on its final state (indicator hidden, action button shown). Kinds 12
 * (VideoFragment2) and 13 (VideoFragment): the page's video could not be downloaded, so the video
 * view goes and the page's still image shows. The other kinds (0, 6) belong to screens not in the
 * build yet.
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
            case 12:
                ((app.editor.fragments.VideoFragment2) owner).videoView.setVisibility(View.GONE);
                break;
            case 13:
                ((app.editor.fragments.VideoFragment) owner).videoView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
