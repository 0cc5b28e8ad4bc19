/*
 * Handles the close button of the background blur screen: it records the press through the
 * activity's logger with "BG BLUR" and "CLOSE", then finishes the activity without saving.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class BgBlurCloseClickListener implements  View.OnClickListener {
    public final BgBlurActivity activity;
    public BgBlurCloseClickListener(BgBlurActivity bgBlurActivity) {
        this.activity = bgBlurActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logger.logButtonClick("BG BLUR", "CLOSE");
        this.activity.finish();
    }
}
