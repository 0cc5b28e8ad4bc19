/*
 * Forwards a tap on the attached view to the AI image screen's back handling, so the view acts
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;

public final class AIImageBackListener implements View.OnClickListener {
    public final AIImageGenerateActivity activity;

    public AIImageBackListener(AIImageGenerateActivity aIImageGenerateActivity) {
        this.activity = aIImageGenerateActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
