/*
 * Leaves the uninstall question screen for the home screen and finishes it, the same as
 * UninstallExitClick.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.UninstallQuestionActivity;

public final class UninstallHomeClick implements View.OnClickListener {
    public final UninstallQuestionActivity activity;

    public UninstallHomeClick(UninstallQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UninstallQuestionActivity activity = this.activity;
        // getClass() throws NullPointerException on a null activity before any navigation starts.
        activity.getClass();
        activity.startActivity(new Intent(activity, HomeNewActivity.class));
        activity.finish();
    }
}
