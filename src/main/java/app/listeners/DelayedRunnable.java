/*
 * Deferred step for the template background screen. Mode 0 shows the activity's initial image. Any
 * other mode posts a PortraitDelayedRunnable with mode 10 to the preview view, so that work waits
 * for a later pass of the UI message queue.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final TemplateBgActivity activity;

    public DelayedRunnable(TemplateBgActivity templateBgActivity, int i) {
        this.mode = i;
        this.activity = templateBgActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TemplateBgActivity.showInitialImage(this.activity);
                return;
            default:
                this.activity.previewView.post(new PortraitDelayedRunnable(this, 10));
                return;
        }
    }
}
