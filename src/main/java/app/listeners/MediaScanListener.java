/*
 * Scans one file into the media store. When the connection opens it scans path, and when that scan
 * completes it disconnects; scanner and path must be set before connecting.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection scanner;
    public String path;

    @Override
    public final void onMediaScannerConnected() {
        scanner.scanFile(path, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
