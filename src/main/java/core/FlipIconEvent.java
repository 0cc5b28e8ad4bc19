package core;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

import sticker.StickerIconEvent;

/** Flip handle: releasing it mirrors the handling sticker left to right. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(true);
    }
}
