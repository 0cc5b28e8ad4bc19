/*
 * Click handler that sends the background template screen back, exactly as the system back action
 * does, by calling its onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundBackClickListener2 implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundBackClickListener2(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
