/*
 * Receives progress as an int and a separate completion call.
 */
package app.editor.tools;

public interface ProgressListener {
    void onDone();

    void onProgress(int progress);
}
