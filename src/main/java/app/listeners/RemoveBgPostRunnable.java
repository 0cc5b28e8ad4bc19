/*
 * Background-removal callback picked by mode. Mode 0 runs RemoveBgActivity.runSegmentation on the
 * activity. Any other mode posts a DispatchRunnable with code 7, wrapping this runnable, onto the
 * photo view's queue, so that work runs later on the UI thread.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class RemoveBgPostRunnable implements Runnable {

    public final int mode;
    public final RemoveBgActivity activity;
    public RemoveBgPostRunnable(RemoveBgActivity a, int mode) { this.mode = mode; this.activity = a; }
    public void run() {

        switch (mode) {
            case 0:
                RemoveBgActivity.runSegmentation(activity);
                break;
            default:
                activity.photoView.post(new DispatchRunnable(this, 7));
                break;
        }
    }
}
