/*
 * Runnable for the cut-out screen whose mode picks the step. Mode 0 posts a DispatchTask tagged 26
 * onto resultView, so that work runs later on the UI thread. Any other mode calls
 * CutOutActivity.analyzeImage directly on whichever thread runs it.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.CutOutActivity;
import app.measurement.core.DispatchTask;

public final class CutOutPostTask implements Runnable {
    public final int mode;
    public final CutOutActivity activity;

    public CutOutPostTask(CutOutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.activity.resultView.post(new DispatchTask(this, 26));
                return;
            }
            default: {
                CutOutActivity.analyzeImage(this.activity);
                return;
            }
        }
    }
}
