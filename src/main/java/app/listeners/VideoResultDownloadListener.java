/*
 * Shows the loader, then runs the save task in download mode 0 on a new thread, keeping the
 * network copy off the UI thread; the loader is shown first so it is visible before the work
 * begins.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.VideoResultActivity;

public final class VideoResultDownloadListener implements View.OnClickListener {
    public final VideoResultActivity activity;

    public VideoResultDownloadListener(VideoResultActivity videoResultActivity) {
        this.activity = videoResultActivity;
    }

    @Override
    public void onClick(View view) {
        VideoResultActivity videoResultActivity = this.activity;
        videoResultActivity.loader.show();
        new Thread(new VideoSaveTask(videoResultActivity, 0)).start();
    }
}
