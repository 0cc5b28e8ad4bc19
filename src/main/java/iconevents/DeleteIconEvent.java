/*
 * A sticker handle action that ignores press and drag. On release, it asks the sticker view to
 * remove the sticker it is currently handling.
 */
package iconevents;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

import sticker.StickerIconEvent;

/** Delete handle: releasing it removes the handling sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
