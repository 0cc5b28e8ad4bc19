/*
 * Shows the template screen's exit dialog on click, but only when the static pickedBitmap is set.
 * Otherwise the click is ignored without a message.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgApplyClick implements View.OnClickListener {
    public final TemplateBgActivity activity;

    public TemplateBgApplyClick(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TemplateBgActivity.pickedBitmap != null) {
            this.activity.showExitDialog();
        }
    }
}
