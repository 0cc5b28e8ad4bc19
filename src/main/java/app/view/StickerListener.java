/*
 * Host-side callbacks of a StickerView2: sticker events, a touch outside any sticker, and three
 * beauty touch phases (down, drag, up). Implementers must define all twelve methods, as none has a
 * default.
 */
package app.view;

import sticker.StickerView2;

/** Callbacks of a sticker view for its host. */
public interface StickerListener {
    void onStickerAdded(StickerView2 sticker);

    void onStickerClicked(StickerView2 sticker);

    void onStickerDeleted(StickerView2 sticker);

    void onStickerDragFinished(StickerView2 sticker);

    void onStickerTouchedDown(StickerView2 sticker);

    void onStickerZoomFinished(StickerView2 sticker);

    void onStickerDoubleTapped(StickerView2 sticker);

    void onStickerUpdated(StickerView2 sticker);

    void onStickerTouchOutside();

    void onTouchDownForBeauty();

    void onTouchDragForBeauty();

    void onTouchUpForBeauty();
}
