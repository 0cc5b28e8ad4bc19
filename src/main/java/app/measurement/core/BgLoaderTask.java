package app.measurement.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

/**
 * The app's outline/blur worker that the minifier moved into this package.
 * It makes the processed image into results[0] and shows it.
 * Kind 2 (CutOutActivity, on a worker thread): the cut-out with a white outline of width progress
 * around it, shown in resultView. Kind 3 (RemoveBgActivity, on the main thread): the same outline
 * around the removed-background image, shown in photoView.
 * Kinds 4 to 6 (the template background screens' blur sliders, on a worker thread): the same glow
 * from the screen's own silhouette maker; on the main thread the shown result moves to the
 * screen's previous slot, the new one becomes the shown result (as the sliders' progress-0 branch
 * does with the source). 4 TemplateBackgroundActivity (backgroundView), 5 TemplateBgActivity
 * (previewView), 6 TemplateBgFrameActivity (canvasView).
 */
public final class BgLoaderTask implements Runnable {
    public final Activity activity;
    public final Bitmap[] results;
    public final Bitmap source;
    public final int progress;
    public final int kind;

    public BgLoaderTask(Activity activity, Bitmap[] results, Bitmap source, int progress, int kind) {
        this.activity = activity;
        this.results = results;
        this.source = source;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                final CutOutActivity cutOut = (CutOutActivity) activity;
                if (source == null) {
                    return;
                }
                results[0] = outlined(source, cutOut.createOutlineBitmaps(source, Math.max(1, progress)));
                cutOut.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cutOut.resultView.setImageBitmap(results[0]);
                    }
                });
                return;
            }
            case 3: {
                RemoveBgActivity removeBg = (RemoveBgActivity) activity;
                if (source == null) {
                    return;
                }
                results[0] = outlined(source, removeBg.createOutlineBitmaps(source, Math.max(1, progress)));
                removeBg.photoView.setImageBitmap(results[0]);
                return;
            }
            case 4: {
                final TemplateBackgroundActivity background = (TemplateBackgroundActivity) activity;
                if (source == null) {
                    return;
                }
                results[0] = outlined(source, background.createShadowBitmaps(source, Math.max(1, progress)));
                background.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TemplateBackgroundActivity.templateBitmap = TemplateBackgroundActivity.cachedBitmap;
                        TemplateBackgroundActivity.cachedBitmap = results[0];
                        background.backgroundView.setImageBitmap(results[0]);
                    }
                });
                return;
            }
            case 5: {
                final TemplateBgActivity templateBg = (TemplateBgActivity) activity;
                if (source == null) {
                    return;
                }
                results[0] = outlined(source, templateBg.createOutlineBitmaps(source, Math.max(1, progress)));
                templateBg.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TemplateBgActivity.pickedBitmap = TemplateBgActivity.resultBitmap;
                        TemplateBgActivity.resultBitmap = results[0];
                        templateBg.previewView.setImageBitmap(results[0]);
                    }
                });
                return;
            }
            default: {
                final TemplateBgFrameActivity frame = (TemplateBgFrameActivity) activity;
                if (source == null) {
                    return;
                }
                results[0] = outlined(source, frame.createStrokeBitmaps(source, Math.max(1, progress)));
                frame.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TemplateBgFrameActivity.sourceBitmap = TemplateBgFrameActivity.cachedBitmap;
                        TemplateBgFrameActivity.cachedBitmap = results[0];
                        frame.canvasView.setImageBitmap(results[0]);
                    }
                });
                return;
            }
        }
    }

    /** The source over its outer glow, the glow painted white. */
    private static Bitmap outlined(Bitmap source, Bitmap[] glows) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (glows != null && glows.length > 1 && glows[1] != null) {
            Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
            white.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(glows[1], 0, 0, white);
        }
        canvas.drawBitmap(source, 0, 0, null);
        return out;
    }
}
