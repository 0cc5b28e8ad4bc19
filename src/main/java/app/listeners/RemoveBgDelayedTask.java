/*
 * Runnable for the remove-background screen whose mode picks the step. Mode 0 has no effect, and
 * any other mode schedules a DispatchRunnable on the preview image view.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgDelayedTask implements Runnable {

    public final int mode;
    public final RemoveBgObjectsActivity activity;

    public RemoveBgDelayedTask(RemoveBgObjectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RemoveBgObjectsActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Mode 0 only reads a static field and returns.
                int unused = RemoveBgObjectsActivity.INITIAL_INDEX;
                return;
            }
            default: {
                // View.post runs the DispatchRunnable tagged 8 later on the UI thread, even when
                // run is called from another thread.
                activity.previewImageView.post(
                        new DispatchRunnable(this, 8));
                return;
            }
        }
    }
}
