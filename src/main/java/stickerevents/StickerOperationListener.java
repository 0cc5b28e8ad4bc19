/*
 * Connects sticker events to the photo editor; only the double tap does anything, every other
 * callback has an empty body, so those events change nothing here.
 */
package stickerevents;

import android.content.Intent;

import app.sticker.TextSticker;
import app.view.StickerListener;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import sticker.StickerView2;

/**
 * The photo editor's sticker callbacks (kind 24): editing a text sticker (double tap
 * or its edit handle) opens the text editor on its style, answered on request 568; the other
 * callbacks need nothing from the editor.
 */
public class StickerOperationListener implements StickerListener {
    public final android.app.Activity activity;
    public final int kind;

    public StickerOperationListener(android.app.Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStickerDoubleTapped(StickerView2 sticker) {
        // Other sticker types get no editor on double tap.
        if (sticker instanceof TextSticker) {
            Intent intent = new Intent(activity, TextEditorActivity.class);
            // Passes the sticker's current style as the "ptext" extra.
            intent.putExtra("ptext", ((TextSticker) sticker).style);
            // The answer arrives in the activity's onActivityResult under request code 568, not
            // through this listener, so this code and the one checked there must stay equal.
            activity.startActivityForResult(intent, 568);
        }
    }

    @Override
    public void onStickerAdded(StickerView2 sticker) {
    }

    @Override
    public void onStickerClicked(StickerView2 sticker) {
    }

    @Override
    public void onStickerDeleted(StickerView2 sticker) {
    }

    @Override
    public void onStickerDragFinished(StickerView2 sticker) {
    }

    @Override
    public void onStickerTouchedDown(StickerView2 sticker) {
    }

    @Override
    public void onStickerZoomFinished(StickerView2 sticker) {
    }

    @Override
    public void onStickerUpdated(StickerView2 sticker) {
    }

    @Override
    public void onStickerTouchOutside() {
    }

    @Override
    public void onTouchDownForBeauty() {
    }

    @Override
    public void onTouchDragForBeauty() {
    }

    @Override
    public void onTouchUpForBeauty() {
    }
}
