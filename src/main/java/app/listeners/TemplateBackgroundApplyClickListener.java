/*
 * Click handler that shows the activity's exit dialog only when the static templateBitmap is set;
 * when it is null the click does nothing.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundApplyClickListener implements View.OnClickListener {

    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundApplyClickListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TemplateBackgroundActivity.templateBitmap != null) {
            activity.showExitDialog();
        }
    }
}
