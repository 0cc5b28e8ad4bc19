/*
 * Editor surface that stacks three children: a base image view (id 1), a GL filter view (id 3) and
 * a hidden brush layer (id 2), added in that order so the brush draws on top. Both upper layers
 * take their top and bottom from view id 1. Images are shown through setImageSource, which also
 * appends to bitmapHistory. undo and redo walk that list by historyIndex and display entries
 * through setImageSourceUndoRedo, which never records. baseIndex marks the index reached by the
 * last undo or redo, so the next recorded image drops the entries ahead of it.
 */
package com.caltetix.photo.editor.Editor;

import app.palette.ColorPalette;

import org.wysaid.view.ImageGLSurfaceView;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import views.BackgroundTask;
import app.sticker.BitmapApplier;
import app.sticker.BrushView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.sticker.StickerView;

import java.util.ArrayList;
import java.util.Stack;

public class PhotoEditorView extends StickerView {
    public final BrushView brushDrawingView;
    public Bitmap currentBitmap;
    public final BackgroundTask filterImageView;
    public final ImageGLSurfaceView glSurfaceView;
    /**
     * Undo list; historyIndex points at the entry shown, and -1 means nothing has been recorded.
     */
    public final ArrayList bitmapHistory = new ArrayList();
    public int historyIndex = -1;
    /**
     * Starts at 0, becomes historyIndex after undo or redo, and -1 after a truncation. Trace: the
     * first image is recorded at index 0 (-1 ≠ 0); the second finds 0 == 0, clears an empty tail,
     * sets -1 and lands at index 1.
     */
    public int baseIndex = 0;

    public BrushView getBrushDrawingView() {
        return this.brushDrawingView;
    }

    public Bitmap getCurrentBitmap() {
        return this.currentBitmap;
    }

    public BackgroundTask getFilterImageView() {
        return this.filterImageView;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return this.glSurfaceView;
    }

    public PhotoEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        BackgroundTask backgroundTask = new BackgroundTask(getContext());
        this.filterImageView = backgroundTask;
        // These ids are the anchors for the addRule calls below; the other two layers align to id
        // 1.
        backgroundTask.setId(1);
        backgroundTask.setAdjustViewBounds(true);
        backgroundTask.setBackgroundColor(getContext().getColor(R.color.mainBg));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 13 with -1 is CENTER_IN_PARENT set to
        // true.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13, -1);
        // Set up the brush layer and its paints.
        BrushView brushView = new BrushView(getContext(), null);
        brushView.brushSize = 25.0f;
        brushView.eraserSize = 50.0f;
        brushView.opacity = 255;
        brushView.drawnPaths = new Stack<>();
        brushView.redoPaths = new Stack<>();
        brushView.drawnPoints = new Stack<>();
        brushView.offsetPx = AppUtils.dpToPx(brushView.getContext(), 25);
        brushView.marginPx = AppUtils.dpToPx(brushView.getContext(), 3);
        brushView.points = new ArrayList<>();
        brushView.bounds = new Rect();
        brushView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The later call wins, so the brush view renders in a software layer, which the blur mask
        // filter on glowPaint draws with.
        brushView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        brushView.drawPaint = new Paint();
        brushView.drawPath = new Path();
        brushView.drawPaint.setAntiAlias(true);
        brushView.drawPaint.setDither(true);
        // Brush colour defaults to the first palette entry; glowPaint takes the same colour below.
        brushView.drawPaint.setColor(Color.parseColor((String) ColorPalette.getDefaultColors().get(0)));
        brushView.drawPaint.setStyle(Paint.Style.FILL);
        brushView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        brushView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        brushView.drawPaint.setStrokeWidth(brushView.brushSize);
        brushView.drawPaint.setAlpha(brushView.opacity);
        brushView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        brushView.glowPaint = new Paint();
        brushView.glowPaint.setAntiAlias(true);
        brushView.glowPaint.setDither(true);
        brushView.glowPaint.setStyle(Paint.Style.STROKE);
        brushView.glowPaint.setStrokeJoin(Paint.Join.ROUND);
        // An OUTER blur with radius 25 paints only the halo outside the stroke; the stroke is 10%
        // wider than the brush, so 25 becomes 27.5.
        brushView.glowPaint.setMaskFilter(new BlurMaskFilter(25.0f, BlurMaskFilter.Blur.OUTER));
        brushView.glowPaint.setStrokeCap(Paint.Cap.ROUND);
        brushView.glowPaint.setStrokeWidth(brushView.brushSize * 1.1f);
        brushView.glowPaint.setColor(Color.parseColor((String) ColorPalette.getDefaultColors().get(0)));
        brushView.glowPaint.setAlpha(brushView.opacity);
        brushView.glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        brushView.shapePaint = new Paint();
        brushView.shapePaint.setStyle(Paint.Style.FILL);
        brushView.shapePaint.setStrokeJoin(Paint.Join.ROUND);
        brushView.shapePaint.setStrokeCap(Paint.Cap.ROUND);
        brushView.shapePaint.setStrokeWidth(brushView.brushSize);
        brushView.shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        brushView.setVisibility(View.GONE);
        this.brushDrawingView = brushView;
        brushView.setVisibility(View.GONE);
        brushView.setId(2);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(13, -1);
        // Rules 6 and 8 are ALIGN_TOP and ALIGN_BOTTOM against view id 1, so this layer covers the
        // same vertical band as the base image.
        layoutParams2.addRule(6, 1);
        layoutParams2.addRule(8, 1);
        ImageGLSurfaceView filterRenderer = new ImageGLSurfaceView(getContext(), attributeSet);
        this.glSurfaceView = filterRenderer;
        filterRenderer.setId(3);
        filterRenderer.setVisibility(View.VISIBLE);
        filterRenderer.setAlpha(1.0f);
        filterRenderer.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.addRule(13, -1);
        layoutParams3.addRule(6, 1);
        layoutParams3.addRule(8, 1);
        // Add order sets z-order: base image first, the filter view over it, the brush layer last.
        addView(backgroundTask, layoutParams);
        addView(filterRenderer, layoutParams3);
        addView(brushView, layoutParams2);
    }

    /**
     * Returns to the construction state (-1 and 0), so the next image is recorded at index 0.
     */
    public final void clearHistory() {
        ArrayList arrayList = this.bitmapHistory;
        if (arrayList != null && arrayList.size() > 0) {
            arrayList.clear();
        }
        this.historyIndex = -1;
        this.baseIndex = 0;
    }

    /**
     * Marks the editor busy while a save runs (TaggedCallback tag 25, before the save task): the
     * view stops taking input until it is cleared.
     */
    public boolean processing;

    /**
     * Disabling the view while processing blocks input until setProcessing(false).
     */
    public void setProcessing(boolean processing) {
        this.processing = processing;
        setEnabled(!processing);
    }

    public void setFilterEffect(String config) {
        this.glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        this.glSurfaceView.setFilterIntensity(intensity);
    }

    /**
     * When the GL view has no image handler yet, a BitmapApplier callback hands over the bitmap
     * once the surface is created. A null bitmap is still passed to both views but is not
     * recorded.
     */
    public void setImageSource(Bitmap bitmap) {
        this.filterImageView.setImageBitmap(bitmap);
        if (this.glSurfaceView.getImageHandler() != null) {
            this.glSurfaceView.setImageBitmap(bitmap);
        } else {
            this.glSurfaceView.setSurfaceCreatedCallback(new BitmapApplier(this, bitmap, 0));
        }
        if (bitmap != null) {
            int i = this.historyIndex;
            int base = this.baseIndex;
            ArrayList arrayList = this.bitmapHistory;
            // A new image after undo/redo drops the states ahead of the current one.
            if (i == base) {
                // Undo from 2 to 1 sets baseIndex to 1; the next image clears index 2 onward, then
                // lands at index 2.
                arrayList.subList(i + 1, arrayList.size()).clear();
                this.baseIndex = -1;
            }
            this.currentBitmap = bitmap;
            arrayList.add(Bitmap.createBitmap(bitmap));
            this.historyIndex++;
        }
    }

    /**
     * Same display path as setImageSource, but the history and both indices are left untouched, so
     * undo and redo can use it.
     */
    public void setImageSourceUndoRedo(Bitmap bitmap) {
        this.filterImageView.setImageBitmap(bitmap);
        if (this.glSurfaceView.getImageHandler() != null) {
            this.glSurfaceView.setImageBitmap(bitmap);
        } else {
            this.glSurfaceView.setSurfaceCreatedCallback(new BitmapApplier(this, bitmap, 1));
        }
        this.currentBitmap = bitmap;
    }

    public final void redo() {
        StringBuilder sb = new StringBuilder("redo: ");
        int i = this.historyIndex;
        sb.append(i);
        Log.d("TAG", sb.toString());
        int next = i + 1;
        ArrayList arrayList = this.bitmapHistory;
        // At the newest entry redo does nothing.
        if (next < arrayList.size()) {
            int redoIndex = this.historyIndex + 1;
            this.historyIndex = redoIndex;
            setImageSourceUndoRedo((Bitmap) arrayList.get(redoIndex));
            // Matching baseIndex here makes the next recorded image discard the entries ahead of
            // this one.
            this.baseIndex = this.historyIndex;
        }
    }

    public final void undo() {
        StringBuilder sb = new StringBuilder("undo: ");
        int i = this.historyIndex;
        sb.append(i);
        Log.d("TAG", sb.toString());
        // Index 0 is the floor, so the first recorded image cannot be undone, and an empty history
        // (-1) is a no-op.
        if (i > 0) {
            ArrayList arrayList = this.bitmapHistory;
            int previous = i - 1;
            this.historyIndex = previous;
            setImageSourceUndoRedo((Bitmap) arrayList.get(previous));
            this.baseIndex = this.historyIndex;
        }
    }
}
