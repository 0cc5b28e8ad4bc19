/*
 * Empties the app's internal and external cache directories when the row is tapped, then shows a
 * toast. actionInProgress blocks taps that come while it runs.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SettingsActivity;

import java.io.File;

/**
 * The settings screen's "clear files" row
 * deletes the app's cached and temporary files (downloads, edit steps), not the saved pictures.
 */
public final class SettingsClearClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsClearClickListener(SettingsActivity activity) {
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
        activity.toolbar.logButtonClick("Settings", "CLEAR_FILES");
        deleteContents(activity.getCacheDir());
        // The external cache directory can be null, for example when external storage is not
        // available; deleteContents then returns without doing anything.
        deleteContents(activity.getExternalCacheDir());
        Toast.makeText(activity, activity.getString(R.string.home_files_cleared), Toast.LENGTH_SHORT).show();
        // The deletion runs synchronously on this thread, so the flag can be cleared as soon as it
        // is done.
        activity.actionInProgress = false;
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a path that is not a directory or cannot be read; that is
        // treated as nothing to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's contents go first, because a directory that still has files in it
                // cannot be deleted.
                deleteContents(file);
            }
            // Any file that cannot be deleted is left in place and no error is reported.
            file.delete();
        }
    }
}
