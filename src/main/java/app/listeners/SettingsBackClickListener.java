/*
 * Click handler that sends a tap to the settings screen's onBackPressed, so any back handling that
 * activity overrides also applies.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
