/*
 * Callback ProgressDownloadTask invokes after a successful download and unzip.
 */
package app.download;

public interface CompletionListener {
    void onComplete();
}
