/*
 * Runnable with two modes for the background-frame template screen. Mode 0 shows the selected
 * image at once; any other mode hands the work to a PortraitDelayedRunnable queued on the canvas
 * view.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class BgFrameRunnable implements Runnable {
    public final int mode;
    public final TemplateBgFrameActivity activity;

    public BgFrameRunnable(TemplateBgFrameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TemplateBgFrameActivity.showSelectedImage(activity);
                return;
            default:
                // View.post puts the follow-up runnable on the UI thread's message queue, so it
                // runs after work already queued there and not in this call; 11 is the mode it is
                // given.
                activity.canvasView.post(new PortraitDelayedRunnable(this, 11));
        }
    }
}
