/*
 * Click handler for the template background screen's back control. It sends the click to the
 * activity's onBackPressed, so it acts the same as the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackClickListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    @Override
     public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
