/*
 * Sends a click on the attached view to the templates activity's onBackPressed, so it acts like
 * the back action.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplatesActivity;

public final class TemplatesBackClickListener implements View.OnClickListener {
    private final TemplatesActivity activity;

    public TemplatesBackClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
