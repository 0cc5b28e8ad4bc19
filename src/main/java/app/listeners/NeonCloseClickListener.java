/*
 * Closes the neon screen on click, logging a NEON/CLOSE event through the activity's typedDelegate
 * before finishing the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonCloseClickListener implements View.OnClickListener {
    private final NeonActivity activity;

    public NeonCloseClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NeonActivity activity = this.activity;
        activity.typedDelegate.logEvent("NEON", "CLOSE");
        activity.finish();
    }
}
