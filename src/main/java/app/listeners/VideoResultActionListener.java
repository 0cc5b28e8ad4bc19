/*
 * On click, shows the video result screen's exit dialog, setting the shown flag first so further
 * taps while it is up do nothing; the flag must be cleared before the dialog can show again.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.VideoResultActivity;

public final class VideoResultActionListener implements View.OnClickListener {
    public final VideoResultActivity activity;

    public VideoResultActionListener(VideoResultActivity videoResultActivity) {
        this.activity = videoResultActivity;
    }

    @Override
    public void onClick(View view) {
        VideoResultActivity videoResultActivity = this.activity;
        if (!videoResultActivity.exitDialogShown) {
            videoResultActivity.exitDialogShown = true;
            videoResultActivity.showExitDialog();
        }
    }
}
