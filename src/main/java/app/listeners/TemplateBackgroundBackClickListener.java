/*
 * Passes a tap to the template background activity's onBackPressed, so the button and the system
 * back key share one path.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundBackClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundBackClickListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
