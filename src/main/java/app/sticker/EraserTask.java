package app.sticker;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Auto erase of the eraser canvas, off the main thread (used by
 * DrawingView and EraserSeekBarListener). Mode 0 re-runs the last auto erase with the canvas's
 * current threshold; mode 1 clears the area connected to the tapped point whose colour is within
 * the threshold of color. The canvas stays busy until the task is done.
 */
public class EraserTask extends AsyncTask<Void, Void, Bitmap> {
    public final DrawingView view;
    public final int color;
    public final int mode;
    private final int x, y;
    private DrawingView.Step step;

    public EraserTask(DrawingView view, int color, int mode) {
        this(view, color, mode, -1, -1);
    }

    EraserTask(DrawingView view, int color, int x, int y) {
        this(view, color, 1, x, y);
    }

    private EraserTask(DrawingView view, int color, int mode, int x, int y) {
        this.view = view;
        this.color = color;
        this.mode = mode;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void onPreExecute() {
        view.busy = true;
        if (mode == 0) {
            if (!view.rerunLastAuto()) {
                cancel(false);
            }
        } else {
            step = view.addAutoStep(x, y, color);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (mode == 0) {
            return view.replay();
        }
        Bitmap out = view.workingBitmap().copy(Bitmap.Config.ARGB_8888, true);
        DrawingView.floodErase(out, step.seedX, step.seedY, step.color, step.threshold);
        return out;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        view.finishTask(result);
    }

    @Override
    protected void onCancelled() {
        view.busy = false;
    }
}
