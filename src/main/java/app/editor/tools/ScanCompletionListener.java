package app.editor.tools;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * No-op completion callback for MediaScannerConnection; the scanned path and Uri are ignored.
 */
public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        // nothing to do once the scan completes
    }
}
