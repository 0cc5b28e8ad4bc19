package editorcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.caltetix.photo.editor.Editor.PhotoEditorView;

import java.util.ArrayList;

import app.listeners.BitmapSlotHolder;
import app.sticker.BrushListener;
import app.sticker.BrushView;
import drawing.EditorViewListener;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Ties the photo editor's canvas, brush layer and filter surface together. The
 * screen sets the public fields; brush strokes are counted in addedViews, undone ones in
 * redoViews, and each change is reported to listener. Brush type: 1 paint, 2 neon, 3 eraser.
 */
public class PhotoEditorController implements BrushListener {
    public final int kind;
    public PhotoEditorView editorView;
    public BrushView brushDrawingView;
    public ImageGLSurfaceView glSurfaceView;
    public ArrayList addedViews = new ArrayList();
    public ArrayList redoViews = new ArrayList();
    public EditorViewListener listener;
    /** The screen that hosts the controller (the all-in-one editor sets it). */
    public android.app.Activity activity;

    public PhotoEditorController(int kind) {
        this.kind = kind;
    }

    public void setFilterEffect(String config) {
        if (editorView != null) editorView.setFilterEffect(config);
    }

    public void setBrushDrawingMode(boolean enabled) {
        if (brushDrawingView != null) brushDrawingView.setBrushDrawingMode(enabled);
    }

    public void setBrushType(int type) {
        if (brushDrawingView != null) brushDrawingView.setDrawMode(type);
    }

    public void setBrushColor(int color) {
        if (brushDrawingView != null) brushDrawingView.setBrushColor(color);
    }

    public void setBrushSize(float size) {
        if (brushDrawingView != null) brushDrawingView.setBrushSize(size);
    }

    public void setAlpha(int alpha) {
        if (brushDrawingView != null) brushDrawingView.setOpacity(alpha);
    }

    public void undoBrush() {
        if (brushDrawingView != null && brushDrawingView.undo() && !addedViews.isEmpty()) {
            redoViews.add(addedViews.remove(addedViews.size() - 1));
            if (listener != null) listener.onRemoveViewListener(addedViews.size());
        }
    }

    public void redoBrush() {
        if (brushDrawingView != null && brushDrawingView.redo() && !redoViews.isEmpty()) {
            addedViews.add(redoViews.remove(redoViews.size() - 1));
            if (listener != null) listener.onAddViewListener(addedViews.size());
        }
    }

    public void clearBrushAllViews() {
        if (brushDrawingView != null) brushDrawingView.clearAll();
        addedViews.clear();
        redoViews.clear();
    }

    /** Draws the canvas (image, filter and stickers) into a bitmap of its size and hands it to the slot. */
    public void captureBitmap(BitmapSlotHolder holder) {
        if (editorView == null || holder == null) return;
        Bitmap source = editorView.getCurrentBitmap();
        // One size for both sides: the view's once it is laid out, else the bitmap's.
        boolean laidOut = editorView.getWidth() > 0 && editorView.getHeight() > 0;
        int w = laidOut ? editorView.getWidth() : source != null ? source.getWidth() : 0;
        int h = laidOut ? editorView.getHeight() : source != null ? source.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            holder.setBitmap(source);
            return;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.TRANSPARENT);
        editorView.draw(canvas);
        holder.setBitmap(out);
    }

    @Override
    public void onBrushChanged(BrushView view) {
        if (view.drawnPaths.size() > addedViews.size()) {
            addedViews.add(view.drawnPaths.peek());
            redoViews.clear();
            if (listener != null) {
                listener.onStopViewChangeListener();
                listener.onAddViewListener(addedViews.size());
            }
        }
    }

    // The names the Remove Objects and Preset screens call (same work as the brush setters above)
    public void setMode(int type) { setBrushType(type); }

    public void setActive(boolean enabled) { setBrushDrawingMode(enabled); }

    public void setColor(int color) { setBrushColor(color); }

    public void setStrokeWidth(float size) { setBrushSize(size); }

    public void clear() { clearBrushAllViews(); }

    public void undo() { undoBrush(); }

    // editor: the names the all-in-one editor (PhotoEditorAllActivity) calls
    public void redo() { redoBrush(); }

    public void setFilterName(String config) { setFilterEffect(config); }
}
