/*
 * Forwards a tap on a button to the AI processing screen's own back handling, so the button
 * behaves the same as the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiProcessingActivity;

public final class AiProcessingBackListener implements View.OnClickListener {
    public final AiProcessingActivity activity;

    public AiProcessingBackListener(AiProcessingActivity aiProcessingActivity) {
        this.activity = aiProcessingActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
