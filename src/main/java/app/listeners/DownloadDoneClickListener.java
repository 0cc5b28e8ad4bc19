/*
 * Click handler for the asset download screen. It moves on to the home screen only after a
 * download has been started.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class DownloadDoneClickListener implements View.OnClickListener {
    public final DownloadAssetsActivity activity;

    public DownloadDoneClickListener(DownloadAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadAssetsActivity activity = this.activity;
        // When downloadStarted is false the click is ignored and the screen stays open.
        if (activity.downloadStarted) {
            // Uses the application context for the intent, then finishes this activity so back
            // does not return to the download screen.
            activity.startActivity(new Intent(activity.getApplicationContext(), HomeNewActivity.class));
            activity.finish();
        }
    }
}
