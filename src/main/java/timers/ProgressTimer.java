package timers;

import android.os.CountDownTimer;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * Moves the editor's AI progress bar while a request runs: one percent every 600 ms
 * up to 95; the result sets 100 itself after cancel().
 */
public class ProgressTimer extends CountDownTimer {
    public final PhotoEditorActivity activity;

    public ProgressTimer(PhotoEditorActivity activity) {
        super(60000L, 600L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int next = Math.min(activity.aiProgressBar.getProgress() + 1, 95);
        activity.aiProgressBar.setProgress(next);
        activity.aiProgressText.setText(next + "%");
    }

    @Override
    public void onFinish() {
    }
}
