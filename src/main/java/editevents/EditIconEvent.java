package editevents;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

import sticker.StickerIconEvent;

/**
 * Edit handle: releasing it asks the host to edit the handling sticker. Kind 0 is
 * the only kind the callers make.
 */
public class EditIconEvent implements StickerIconEvent {
    public final int kind;

    public EditIconEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.editCurrentSticker();
    }
}
