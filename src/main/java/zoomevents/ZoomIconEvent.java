/*
 * Callbacks for a sticker's zoom handle. Each move event goes to the view to scale and rotate the
 * current sticker, and on release the operation listener hears that the zoom finished.
 */
package zoomevents;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

import sticker.StickerIconEvent;

/** Scale/rotate handle: dragging it scales and turns the handling sticker around its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // The notification is skipped when no listener is set or no sticker is current.
        if (view.onStickerOperationListener != null && view.getCurrentSticker() != null) {
            view.onStickerOperationListener.onStickerZoomFinished(view.getCurrentSticker());
        }
    }
}
