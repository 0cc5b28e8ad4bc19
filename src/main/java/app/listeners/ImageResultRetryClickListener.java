/*
 * Retry click handler for the result screen. It clears the waiting state, closes the loading
 * dialog, and runs the face-swap tool again when the screen is in face-swap mode.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.ImageResultActivity;

public final class ImageResultRetryClickListener implements View.OnClickListener {
    public final ImageResultActivity activity;

    public ImageResultRetryClickListener(ImageResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageResultActivity activity = this.activity;
        // awaitingResult is cleared before the dialog closes and before any new run starts.
        activity.awaitingResult = false;
        activity.loadingDialog.dismiss();
        // Outside face-swap mode the click only resets the flag and closes the dialog.
        if (activity.isFaceSwap()) {
            activity.runSelectedTool(activity.faceSwapModel);
        }
    }
}
