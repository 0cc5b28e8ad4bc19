/*
 * Handles the buttons of the AI processing exit dialog, chosen by mode. Mode 1 closes the dialog,
 * cancels pending requests, logs an exit event and finishes the activity. Mode 0 and any other
 * value only close the dialog and, if a result arrived while it was open, deliver it through
 * handleResult.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiProcessingActivity;

public final class AiProcessingClickListener implements View.OnClickListener {
    public final int mode;
    public final AiProcessingActivity activity;

    public AiProcessingClickListener(AiProcessingActivity aiProcessingActivity, int n) {
        this.mode = n;
        this.activity = aiProcessingActivity;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        AiProcessingActivity aiProcessingActivity = this.activity;
        switch (n) {
            default: {
                aiProcessingActivity.exitDialog.dismiss();
                // Reset so the flag matches the now closed dialog.
                aiProcessingActivity.exitDialogShown = false;
                // If no result has arrived yet, nothing else happens and the activity keeps
                // waiting.
                if (!aiProcessingActivity.resultReceived) break;
                aiProcessingActivity.handleResult();
                break;
            }
            case 1: {
                aiProcessingActivity.exitDialog.dismiss();
                // Pending requests are cancelled before the log call and finish().
                aiProcessingActivity.resourceHelper.cancelPendingRequests();
                aiProcessingActivity.exitDialogShown = false;
                aiProcessingActivity.analytics.logAiToolsAction(aiProcessingActivity.module, "Generating", "EXIT_DIALOG");
                aiProcessingActivity.finish();
                break;
            }
            case 0: {
                aiProcessingActivity.exitDialog.dismiss();
                aiProcessingActivity.exitDialogShown = false;
                if (!aiProcessingActivity.resultReceived) break;
                aiProcessingActivity.handleResult();
            }
        }
    }
}
