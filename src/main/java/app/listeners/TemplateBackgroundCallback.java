/*
 * Handles two events for the template background screen. Choosing a position captures the
 * background, resets the intensity bar to its midpoint and picks an adjust mode. A failure hides
 * the progress view and shows the activity's toast.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.huawei.hmf.tasks.OnFailureListener;

import app.adapters.OnPositionSelectedListener;

public final class TemplateBackgroundCallback implements OnPositionSelectedListener, OnFailureListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundCallback(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        TemplateBackgroundActivity activity = this.activity;
        activity.captureBackground();
        // The bar is set to run from 0 to 200 and placed at 100 before the adjust mode changes.
        activity.intensitySeekBar.setMax(200);
        activity.intensitySeekBar.setProgress(100);
        // Positions 0 to 4 map to modes 2 to 6; position 3, for example, gives mode 5. Any other
        // position keeps the previous mode, though the capture and bar reset still happen.
        if (position == 0) {
            activity.adjustMode = 2;
        } else if (position == 1) {
            activity.adjustMode = 3;
        } else if (position == 2) {
            activity.adjustMode = 4;
        } else if (position == 3) {
            activity.adjustMode = 5;
        } else if (position == 4) {
            activity.adjustMode = 6;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        TemplateBackgroundActivity activity = this.activity;
        activity.progressView.setVisibility(View.GONE);
        TemplateBackgroundActivity.showToast(activity);
    }
}
