package app.height;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bodytools.BodyTool;

import com.caltetix.photo.editor.utils.ScaleImage;

/**
 * The height tool (ToolClickListener3 case 42): a band of rows (the selection, its edges dragged on
 * the image) is stretched or squeezed by the slider; the rest of the image moves with it. The work
 * bitmap is 10% taller than the image (verticalPadding above and below) so it can grow; apply crops
 * it to the image's new height.
 */
public class HeightTool extends BodyTool implements ScaleImage.OnTouchInterface {
    public Bitmap originalBitmap;
    public ConstraintLayout selectionFrame;
    public ImageView selectionView;
    public LinearLayout stripLayout;
    public ImageView topStrip, middleStrip, bottomStrip;
    public int verticalPadding;
    public int handleHalfHeight, handleHalfWidth, handleOffset;
    public int selectionTop, selectionHeight;
    public int lastProgress;
    public float imageTop;

    /** Rows of the image inside the base bitmap; the band as it is in the base. */
    private int contentTop = -1, contentHeight;
    private int baseTop, baseHeight;
    private boolean dragTop;

    /** The first edit: the image's rows are the source's, the band is the selection. */
    private void start() {
        if (contentTop < 0) {
            contentTop = verticalPadding;
            contentHeight = sourceBitmap.getHeight();
            baseTop = selectionTop;
            baseHeight = selectionHeight;
        }
    }

    @Override
    public void render(double value) {
        start();
        int width = base.getWidth(), height = base.getHeight();
        int bandStart = Math.max(baseTop, contentTop) - contentTop;
        int bandEnd = Math.min(baseTop + baseHeight, contentTop + contentHeight) - contentTop;
        if (bandEnd <= bandStart) {
            return;
        }
        lastProgress = (int) Math.round(value);
        int band = bandEnd - bandStart;
        double range = Math.max(Math.abs(seekBar.minValue), Math.abs(seekBar.maxValue));
        double t = Math.max(-1d, Math.min(1d, value / range));
        int room = t > 0 ? Math.min(band / 2, height - contentHeight) : band / 2;
        int delta = (int) Math.round(t * room);
        int newHeight = contentHeight + delta;
        int newTop = (height - newHeight) / 2;
        int newBand = band + delta;
        int[] source = pixelsOf(base);
        int[] out = new int[source.length];
        for (int y = 0; y < newHeight; y++) {
            int from;
            if (y < bandStart) {
                from = y;
            } else if (y < bandStart + newBand) {
                from = bandStart + (int) ((long) (y - bandStart) * band / newBand);
            } else {
                from = y - delta;
            }
            System.arraycopy(source, (contentTop + from) * width, out, (newTop + y) * width, width);
        }
        workBitmap.setPixels(out, 0, width, 0, 0, width, height);
        selectionTop = newTop + bandStart;
        selectionHeight = newBand;
        layoutSelection();
        pendingTop = newTop;
        pendingHeight = newHeight;
        rendered = true;
    }

    private int pendingTop, pendingHeight;
    private boolean rendered;

    private final java.util.ArrayList<int[]> contents = new java.util.ArrayList<>();

    @Override
    protected void baked() {
        if (contentTop >= 0 && rendered && history.size() > contents.size()) {
            // What a bake changes, so the delete button can take it back.
            contents.add(new int[]{contentTop, contentHeight, baseTop, baseHeight});
            contentTop = pendingTop;
            contentHeight = pendingHeight;
        }
        baseTop = selectionTop;
        baseHeight = selectionHeight;
        lastProgress = 0;
        rendered = false;
    }

    /** Delete drops the slider's change, or with none the last bake. */
    @Override
    public void onClick(android.view.View view) {
        if (view != deleteButton) {
            super.onClick(view);
            return;
        }
        if (seekBar.getProgress() == 0.0d && !history.isEmpty() && !contents.isEmpty()) {
            base = history.remove(history.size() - 1);
            int[] content = contents.remove(contents.size() - 1);
            contentTop = content[0];
            contentHeight = content[1];
            baseTop = content[2];
            baseHeight = content[3];
        }
        if (base != null) {
            restore(base);
        }
        seekBar.setProgress(0.0d);
        lastProgress = 0;
        rendered = false;
        if (contentTop >= 0) {
            selectionTop = baseTop;
            selectionHeight = baseHeight;
            layoutSelection();
        }
    }

    /** Moves the selection frame and band to selectionTop/selectionHeight. */
    private void layoutSelection() {
        float scale = scaleImage.toViewY(1f) - scaleImage.toViewY(0f);
        selectionView.getLayoutParams().height = Math.max(1, Math.round(selectionHeight * scale));
        selectionView.requestLayout();
        selectionFrame.setTranslationY(scaleImage.toViewY(selectionTop) + scaleImage.getTop() - handleHalfHeight);
    }

    /** Dragging on the image moves the nearer edge of the band. */
    @Override
    public boolean onImageTouch(MotionEvent event) {
        float row = scaleImage.toBitmapY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bake();
                start();
                dragTop = Math.abs(row - selectionTop) < Math.abs(row - (selectionTop + selectionHeight));
                return true;
            case MotionEvent.ACTION_MOVE: {
                int bottom = selectionTop + selectionHeight;
                int minHeight = Math.max(1, handleOffset);
                if (dragTop) {
                    int top = (int) Math.max(contentTop, Math.min(bottom - minHeight, row));
                    selectionHeight = bottom - top;
                    selectionTop = top;
                } else {
                    int end = (int) Math.min(contentTop + contentHeight, Math.max(selectionTop + minHeight, row));
                    selectionHeight = end - selectionTop;
                }
                baseTop = selectionTop;
                baseHeight = selectionHeight;
                layoutSelection();
                return true;
            }
            default:
                return true;
        }
    }

    /** The image's rows of the work bitmap, without the padding. */
    @Override
    protected Bitmap result() {
        if (contentTop < 0) {
            return sourceBitmap;
        }
        return Bitmap.createBitmap(workBitmap, 0, contentTop, workBitmap.getWidth(), contentHeight);
    }

    @Override
    public Bitmap compareBitmap() {
        return originalBitmap;
    }

    @Override
    protected void removeOverlay() {
        container.removeView(selectionFrame);
        container.removeView(stripLayout);
    }
}
