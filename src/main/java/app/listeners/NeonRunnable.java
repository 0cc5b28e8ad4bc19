/*
 * Runnable for the neon screen in which kind picks the action. Kind 0 posts a new kind-1 runnable
 * to neonImageView, and kind 1, or any other nonzero value, calls NeonActivity.runSegmentation on
 * the activity.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonRunnable implements Runnable {
    public final int kind;   // selects which action this runnable performs
    public final NeonActivity activity;

    public NeonRunnable(NeonActivity neonActivity, int i) {
        this.kind = i;
        this.activity = neonActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.neonImageView.post(new NeonRunnable(this.activity, 1));
                return;
            default:
                NeonActivity.runSegmentation(this.activity);
                return;
        }
    }
}
