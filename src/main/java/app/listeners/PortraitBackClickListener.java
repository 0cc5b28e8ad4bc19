/*
 * Handles the back button of the portrait screen by running the activity's back-press handling and
 * then calling finish on it as well.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PortraitActivity;

public final class PortraitBackClickListener implements View.OnClickListener {
    public final PortraitActivity activity;
    public PortraitBackClickListener(PortraitActivity portraitActivity) {
        this.activity = portraitActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
        this.activity.finish();
    }
}
