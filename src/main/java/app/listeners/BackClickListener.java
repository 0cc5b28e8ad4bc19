/*
 * Click handler for the blur screen that runs the activity's back handling and then finishes it.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BlurActivity;

public final class BackClickListener implements View.OnClickListener {
    public final BlurActivity activity;

    public BackClickListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BlurActivity blurActivity = this.activity;
        blurActivity.onBackPressed();
        // finish() runs after onBackPressed(), so the activity is asked to close whatever the back
        // handler did.
        blurActivity.finish();
    }
}
