/*
 * Runs a step for TemplateBackgroundActivity chosen by mode. Mode 0 posts a new
 * PortraitDelayedRunnable with mode 9 onto backgroundView, so it runs later on the UI thread
 * instead of at once. Every other mode calls TemplateBackgroundActivity.showLoadedImage directly.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundRunnable implements Runnable {
    public final int mode;
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundRunnable(TemplateBackgroundActivity templateBackgroundActivity, int i) {
        this.mode = i;
        this.activity = templateBackgroundActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.backgroundView.post(new PortraitDelayedRunnable(this, 9));
                return;
            default:
                TemplateBackgroundActivity.showLoadedImage(this.activity);
                return;
        }
    }
}
