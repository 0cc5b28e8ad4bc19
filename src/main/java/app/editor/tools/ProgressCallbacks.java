/*
 * Callbacks that report completion, percentage progress as a long, and cancellation.
 */
package app.editor.tools;

public interface ProgressCallbacks {
    void onFinished();

    void onProgress(long progressInPercent);

    void onCancel();
}
