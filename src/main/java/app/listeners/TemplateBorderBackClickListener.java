/*
 * Click handler that steps back in the border template screen by calling the activity's
 * onBackPressed, as the system back key would.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

public final class TemplateBorderBackClickListener implements View.OnClickListener {
    public final TemplateBorderActivity activity;

    public TemplateBorderBackClickListener(TemplateBorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
