/*
 * Opens the settings screen from the home screen and finishes the home activity, so going back
 * from settings does not return to this home instance.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity activity = this.activity;
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
