package com.caltetix.photo.editor.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.graphics.BitmapPair;
import stickers.SquareSticker;

/**
 * Shows an effect image (sketch, blur, splash...) over the photo, cut by an optional mask sticker, and
 * renders the final picture at the photo's size.
 */
public class SquareView extends ImageView {
    private Bitmap effectBitmap;
    private SquareSticker sticker;

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        effectBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public SquareSticker getSticker() {
        return sticker;
    }

    /**
     * The photo with the effect image drawn over it at the photo's size; with a sticker, the effect
     * shows only inside the mask and the frame goes on top. Null without a photo.
     */
    public Bitmap getFinalBitmap(Bitmap source) {
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect bounds = new Rect(0, 0, width, height);
        canvas.drawBitmap(source, null, bounds, paint);
        if (effectBitmap == null) return out;
        if (sticker == null || sticker.mask == null) {
            if (effectBitmap.getWidth() == width && effectBitmap.getHeight() == height) {
                // Same size: the effect image goes over the photo pixel for pixel (no resampling).
                canvas.drawBitmap(effectBitmap, 0, 0, paint);
                return out;
            }
            canvas.drawBitmap(effectBitmap, null, bounds, paint);
            return out;
        }
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(effectBitmap, null, bounds, paint);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        layerCanvas.drawBitmap(sticker.mask, null, bounds, maskPaint);
        canvas.drawBitmap(layer, 0, 0, paint);
        if (sticker.frame != null) canvas.drawBitmap(sticker.frame, null, bounds, paint);
        return out;
    }

    /** Cuts the effect image with the pair's mask and frames it (SquareActivity's shapes). */
    public void applyMask(BitmapPair pair) {
        sticker = pair == null ? null : new SquareSticker(pair.mask, pair.frame);
        invalidate();
    }

    /** getFinalBitmap under the name the square tool's done button uses. */
    public Bitmap getSquareBitmap(Bitmap source) {
        return getFinalBitmap(source);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null || sticker.mask == null || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The effect image shows through the mask; the frame goes on top.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(sticker.mask, null, bounds, maskPaint);
        canvas.restoreToCount(layer);
        if (sticker.frame != null) canvas.drawBitmap(sticker.frame, null, bounds, null);
    }

    /** Puts a ready mask-and-frame sticker on the view (the asset loader's callback). */
    public void addSticker(SquareSticker sticker) {
        this.sticker = sticker;
        invalidate();
    }

    /** applyMask under the name the editor's square panel uses. */
    public void applyMaskFrame(BitmapPair pair) {
        applyMask(pair);
    }

    /** getFinalBitmap under the name the editor's square panel uses. */
    public Bitmap renderBitmap(Bitmap source) {
        return getFinalBitmap(source);
    }
}
