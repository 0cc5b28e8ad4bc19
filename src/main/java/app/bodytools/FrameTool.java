package app.bodytools;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltetix.photo.editor.utils.ScaleImage;

/**
 * The waist and hips tools: a frame over the image (dragged by its centre handle, sized by its edge
 * handles) marks the region; the slider (-50..50) widens it (above 0) or slims it (below 0), most
 * at the frame's centre line and not at all at its edges.
 */
public abstract class FrameTool extends BodyTool implements View.OnTouchListener, ScaleImage.OnScaleAndMoveInterface {
    public float[] matrixValues;
    public ConstraintLayout frame;
    public ImageView topHandle, bottomHandle, leftHandle, rightHandle, centerHandle;
    public int frameWidth, frameHeight;
    public int viewWidth, viewHeight;

    private float downX, downY, startX, startY;
    private int startWidth, startHeight;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bake();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = frame.getTranslationX();
                startY = frame.getTranslationY();
                startWidth = frameWidth;
                startHeight = frameHeight;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (view == centerHandle) {
                    frame.setTranslationX(startX + dx);
                    frame.setTranslationY(startY + dy);
                    return true;
                }
                if (view == leftHandle || view == rightHandle) {
                    int change = Math.round(view == leftHandle ? -dx : dx);
                    frameWidth = Math.max(leftHandle.getDrawable().getIntrinsicWidth() * 2, startWidth + 2 * change);
                } else {
                    int change = Math.round(view == topHandle ? -dy : dy);
                    frameHeight = Math.max(topHandle.getDrawable().getIntrinsicHeight() * 2, startHeight + 2 * change);
                }
                // The frame grows or shrinks about its centre.
                frame.setTranslationX(startX - (frameWidth - startWidth) / 2f);
                frame.setTranslationY(startY - (frameHeight - startHeight) / 2f);
                ViewGroup.LayoutParams params = frame.getLayoutParams();
                params.width = frameWidth;
                params.height = frameHeight;
                frame.setLayoutParams(params);
                return true;
            }
            default:
                return true;
        }
    }

    /** The image moved under the frame: what the slider did so far stays where it was drawn. */
    @Override
    public void onScaleAndMove() {
        bake();
    }

    @Override
    public void render(double value) {
        int width = base.getWidth(), height = base.getHeight();
        float left = frame.getTranslationX() - scaleImage.getLeft();
        float top = frame.getTranslationY() - scaleImage.getTop();
        int x0 = Math.max(0, (int) scaleImage.toBitmapX(left));
        int x1 = Math.min(width, (int) scaleImage.toBitmapX(left + frameWidth));
        int y0 = Math.max(0, (int) scaleImage.toBitmapY(top));
        int y1 = Math.min(height, (int) scaleImage.toBitmapY(top + frameHeight));
        int[] source = pixelsOf(base);
        int[] out = source.clone();
        float centerX = (scaleImage.toBitmapX(left) + scaleImage.toBitmapX(left + frameWidth)) / 2f;
        float centerY = (scaleImage.toBitmapY(top) + scaleImage.toBitmapY(top + frameHeight)) / 2f;
        float halfWidth = Math.max(1f, (scaleImage.toBitmapX(left + frameWidth) - scaleImage.toBitmapX(left)) / 2f);
        float halfHeight = Math.max(1f, (scaleImage.toBitmapY(top + frameHeight) - scaleImage.toBitmapY(top)) / 2f);
        // At most 30% wider or narrower at the centre.
        float strength = (float) (value / 50.0d) * 0.3f;
        for (int y = y0; y < y1; y++) {
            float dy = (y - centerY) / halfHeight;
            float vertical = Math.max(0f, 1f - dy * dy);
            for (int x = x0; x < x1; x++) {
                float dx = (x - centerX) / halfWidth;
                if (dx <= -1f || dx >= 1f) {
                    continue;
                }
                // Sampling nearer the centre widens, farther out slims.
                float from = centerX + (x - centerX) * (1f - strength * vertical * (1f - dx * dx));
                int fx = (int) Math.floor(from);
                if (fx < 0 || fx >= width - 1) {
                    continue;
                }
                out[y * width + x] = mix(source[y * width + fx], source[y * width + fx + 1], from - fx);
            }
        }
        workBitmap.setPixels(out, 0, width, 0, 0, width, height);
    }

    @Override
    protected void removeOverlay() {
        container.removeView(frame);
    }

    @Override
    public Bitmap compareBitmap() {
        return sourceBitmap;
    }
}
