/*
 * Opens this app's own store listing from the settings screen, first through the store app's
 * market scheme and, if no app handles that, through the store's web page. actionInProgress blocks
 * repeat taps.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltetix.photo.editor.activities.SettingsActivity;

/**
 * The settings screen's "rate us" row opens
 * the app's store page (the web page when no store app answers).
 */
public final class SettingsRateClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsRateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity activity = this.activity;
        // A tap made while another settings action holds the flag is ignored.
        if (activity.actionInProgress) {
            return;
        }
        activity.actionInProgress = true;
        activity.toolbar.logButtonClick("Settings", "RATE");
        String packageName = activity.getPackageName();
        try {
            // The package name comes from the running app, so the link always points to this app's
            // listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed app handles the market scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
