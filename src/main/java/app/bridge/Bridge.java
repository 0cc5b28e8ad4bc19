package app.bridge;

import app.editor.tools.RequestTask;
import app.touch.ValueCallback;
import status.StatusHandler;

/**
 * The polling callback of a status request ({@link RequestTask}, kind 14 for task status): result
 * 102 (still processing, also the HTTP status "Processing") posts the request again after 5 s, up
 * to 15 times; any other result and every text result go to the task's listener. Its caller is
 * RequestTask.
 */
public class Bridge implements ValueCallback, StatusHandler {
    /** The most repeats of one status request. */
    public static final int MAX_ATTEMPTS = 15;
    /** The wait between two status requests, in ms. */
    public static final long POLL_DELAY_MS = 5000L;

    public final int kind;
    public final Object target;

    public Bridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onIndexChanged(int result) {
        RequestTask task = (RequestTask) target;
        if (result == 102 && task.fgColor[0] < MAX_ATTEMPTS) {
            task.fgColor[0]++;
            task.hints.postDelayed(task.mode[0], POLL_DELAY_MS);
            return;
        }
        task.listener.onIndexChanged(result);
    }

    @Override
    public void onTextChanged(String text) {
        ((RequestTask) target).listener.onTextChanged(text);
    }

    /** A failed status request: its HTTP status (0 without a response) counts as the result. */
    @Override
    public void onStatus(int statusCode) {
        onIndexChanged(statusCode);
    }
}
