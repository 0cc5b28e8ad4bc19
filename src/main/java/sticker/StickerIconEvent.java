package sticker;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

/** What a sticker handle does while it is pressed, dragged and released. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
