/*
 * Popup dismiss listener. Mode 0 hides the result screen's loading overlay and shows the static
 * result bitmap; any other mode does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.caltetix.photo.editor.activities.ImageResultActivity;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final int mode;
    /**
     * Kept as Object so the same class can serve different hosts; mode 0 casts it to
     * ImageResultActivity.
     */
    public final Object host;

    public DismissListener(Object o, int mode) {
        this.mode = mode;
        this.host = o;
    }

    @Override
    public final void onDismiss() {
        switch (mode) {
            case 0:
                ImageResultActivity activity = (ImageResultActivity) host;
                activity.loadingOverlay.setVisibility(View.GONE);
                // Reads the static ImageResultActivity.resultBitmap when the popup closes, so the
                // preview shows whatever was stored there at that moment, or is cleared if it is
                // null.
                activity.resultPreview.setImageBitmap(ImageResultActivity.resultBitmap);
                return;
            default:
        }
    }
}
