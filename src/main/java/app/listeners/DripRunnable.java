/*
 * Runnable with two roles chosen by mode. Mode 0 posts a DispatchTask built with this runnable and
 * tag 28 to the image view, so that task runs on the UI thread. Any other mode calls the
 * activity's segmentation directly on whichever thread runs it.
 */
package app.listeners;

import app.measurement.core.DispatchTask;
import com.caltetix.photo.editor.activities.DripActivity;

public final class DripRunnable implements Runnable {
    public final int mode;
    public final DripActivity activity;

    public DripRunnable(DripActivity dripActivity, int n) {
        this.mode = n;
        this.activity = dripActivity;
    }

    @Override
    public final void run() {
        int n = this.mode;
        DripActivity dripActivity = this.activity;
        switch (n) {
            default: {
                DripActivity.runSegmentation(dripActivity);
                return;
            }
            case 0: {
                dripActivity.imageView.post(new DispatchTask(this, 28));
                return;
            }
        }
    }
}
