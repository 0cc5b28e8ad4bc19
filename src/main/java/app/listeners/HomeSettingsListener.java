/*
 * Each click logs a HOME/SETTINGS event through the home screen's event logger, then starts the
 * settings activity as a new screen on top.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;

public final class HomeSettingsListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    public HomeSettingsListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeNewActivity homeNewActivity = this.activity;
        homeNewActivity.eventLogger.logEvent("HOME", "SETTINGS");
        // No result is requested, and the home activity stays in the back stack beneath settings.
        homeNewActivity.startActivity(new Intent(homeNewActivity, SettingsActivity.class));
    }
}
