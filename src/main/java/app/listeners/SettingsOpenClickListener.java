/*
 * Click handler that logs a HOME / SETTINGS analytics event and then starts the settings screen
 * from the main activity with a plain explicit intent that carries no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;

public final class SettingsOpenClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SettingsOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.mFirebaseAnalytics.logEvent("HOME", "SETTINGS");
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
