/*
 * Keeps an original Bitmap, a processed Bitmap and a StickerView2 together, so code holding one
 * object can reach all three. Every value is stored by reference, so the bitmaps are not copied.
 */
package com.caltetix.photo.editor.model;

import sticker.StickerView2;

import android.graphics.Bitmap;

public class TemplateBitmapModel {
    Bitmap original;
    Bitmap processed;
    StickerView2 sticker;

    public TemplateBitmapModel(Bitmap original, Bitmap processed, StickerView2 sticker) {
        this.original = original;
        this.processed = processed;
        this.sticker = sticker;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public Bitmap getProcessed() {
        return processed;
    }

    public StickerView2 getSticker() {
        return sticker;
    }

    public void setOriginal(Bitmap original) {
        this.original = original;
    }

    public void setProcessed(Bitmap processed) {
        this.processed = processed;
    }

    public void setSticker(StickerView2 sticker) {
        this.sticker = sticker;
    }
}
