/*
 * Close button inside the settings language dialog; it dismisses the dialog the activity holds,
 * the same effect KeyDismissListener mode 0 has on back.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SettingsActivity;

public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity c) {
        this.activity = c;
    }

    @Override
    public final void onClick(View view) {
        this.activity.languageDialog.dismiss();
    }
}
