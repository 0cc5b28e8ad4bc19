/*
 * Runnable that captures a WebView and a URL so the page load can be deferred until some thread
 * calls run.
 */
package app.webview.tracking;

import android.webkit.WebView;

public final class UrlLoadTask implements Runnable {
    public final int mode;
    public final WebView webView;
    public final String url;

    public UrlLoadTask(WebView webView, String str, int i) {
        this.mode = i;
        this.webView = webView;
        this.url = str;
    }

    @Override
    public final void run() {
        // Both branches call loadUrl the same way, so the mode value does not change behavior; the
        // caller must run this on the WebView's own thread.
        switch (mode) {
            case 0:
                this.webView.loadUrl(this.url);
                break;
            default:
                this.webView.loadUrl(this.url);
                break;
        }
    }
}
