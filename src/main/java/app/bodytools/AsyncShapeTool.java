package app.bodytools;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.utils.ScaleImage;
import com.caltetix.photo.editor.utils.StartPointSeekBar;

import java.util.ArrayList;

/**
 * The refine tool (ToolClickListener3 case 40): a push brush. Dragging on the image pushes the
 * pixels under the brush along the drag, most at the brush's centre; the slider sets the brush size.
 * Each stroke is a step (steps, currentIndex): the delete button undoes one, the save button redoes
 * one. The copies are made off the main thread (KindSwitchRunnable kind 4), then ready() opens the panel.
 */
public class AsyncShapeTool extends BodyTool implements ScaleImage.OnTouchInterface, StartPointSeekBar.OnSeekBarChangeListener {
    public int currentIndex;
    public ArrayList<Bitmap> steps;
    public Bitmap bitmap;

    private float lastX, lastY;
    private int[] pixels;

    /** Off the main thread: the working copy and the first step. */
    public void prepare() {
        sourceBitmap = bitmap;
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        steps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        currentIndex = 0;
        history = new ArrayList<>();
    }

    /** On the main thread once prepared. */
    public void ready() {
        activity.progressView.setVisibility(View.GONE);
        bindPanel(R.string.refine_label);
        seekBar.minValue = 0.0d;
        seekBar.maxValue = 100.0d;
        seekBar.setProgress(30.0d);
        seekBar.setOnSeekBarChangeListener(this);
        sliderContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(workBitmap);
        scaleImage.setOnTouchInterface(this);
        activity.isLoading = false;
    }

    @Override
    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
    }

    @Override
    public void render(double value) {
    }

    private float radius() {
        // 2% to 20% of the image's width.
        return workBitmap.getWidth() * (0.02f + 0.18f * (float) (seekBar.getProgress() / 100.0d));
    }

    @Override
    public boolean onImageTouch(MotionEvent event) {
        float x = scaleImage.toBitmapX(event.getX()), y = scaleImage.toBitmapY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pixels = pixelsOf(workBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pixels != null) {
                    push(lastX, lastY, x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pixels != null) {
                    // A stroke after an undo drops the steps that were undone.
                    while (steps.size() > currentIndex + 1) {
                        steps.remove(steps.size() - 1);
                    }
                    steps.add(workBitmap.copy(Bitmap.Config.ARGB_8888, false));
                    currentIndex = steps.size() - 1;
                    pixels = null;
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the pixels around (cx, cy) by (dx, dy), fading out to the brush's edge. */
    private void push(float cx, float cy, float dx, float dy) {
        int width = workBitmap.getWidth(), height = workBitmap.getHeight();
        float r = radius();
        int x0 = Math.max(0, (int) (cx - r)), x1 = Math.min(width, (int) (cx + r) + 1);
        int y0 = Math.max(0, (int) (cy - r)), y1 = Math.min(height, (int) (cy + r) + 1);
        int[] out = pixels.clone();
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / (r * r);
                if (d >= 1f) {
                    continue;
                }
                float w = (1f - d) * (1f - d);
                int sx = Math.round(x - dx * w), sy = Math.round(y - dy * w);
                if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                    out[y * width + x] = pixels[sy * width + sx];
                }
            }
        }
        pixels = out;
        workBitmap.setPixels(out, 0, width, 0, 0, width, height);
        scaleImage.invalidate();
    }

    @Override
    public void onClick(View view) {
        if (view == deleteButton || view == saveButton) {
            int index = view == deleteButton ? currentIndex - 1 : currentIndex + 1;
            if (index >= 0 && index < steps.size()) {
                currentIndex = index;
                restore(steps.get(index));
            }
            return;
        }
        if (view == activity.applyButton) {
            close(currentIndex == 0 ? null : workBitmap);
            return;
        }
        super.onClick(view);
    }

    @Override
    protected void removeOverlay() {
    }
}
