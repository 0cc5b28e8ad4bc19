/*
 * Opens one settings link, chosen by kind, in another app or screen. actionInProgress blocks
 * repeat taps, each choice logs its own click, and a launch that finds no app clears the flag and
 * shows a toast.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PolicyActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;

/**
 * The settings screen's link rows, by kind:
 * 0 follow on Instagram, 1 terms, 2 privacy policy (the policy screen), 3 contact us (e-mail).
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsItemClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity activity = this.activity;
        // A tap made while another settings action holds the flag is ignored.
        if (activity.actionInProgress) {
            return;
        }
        activity.actionInProgress = true;
        Intent intent;
        switch (kind) {
            // Kinds 0 and 1 open a web address read from string resources in any app that can view
            // it.
            case 0:
                activity.toolbar.logButtonClick("Settings", "INSTAGRAM");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.home_instagram_url)));
                break;
            case 1:
                activity.toolbar.logButtonClick("Settings", "TERMS");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.home_terms_url)));
                break;
            case 2:
                activity.toolbar.logButtonClick("Settings", "PRIVACY");
                // The privacy policy opens in the app's own PolicyActivity, not in a browser.
                intent = new Intent(activity, PolicyActivity.class);
                break;
            // Every kind other than 0, 1 and 2 falls here and opens the contact e-mail.
            default:
                activity.toolbar.logButtonClick("Settings", "CONTACT");
                // ACTION_SENDTO with a mailto address only matches e-mail apps; the subject is set
                // to the app's name.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.home_support_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                break;
        }
        // After a successful launch the flag stays set here; only a launch that finds no app
        // clears it, so the row works again.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.actionInProgress = false;
            Toast.makeText(activity, "No app can open this", Toast.LENGTH_SHORT).show();
        }
    }
}
