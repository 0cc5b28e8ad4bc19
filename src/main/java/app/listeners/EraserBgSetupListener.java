/*
 * Finishes setting up the background eraser once its loading dialog is dismissed. If the activity
 * is still busy, the image is treated as failed: a toast is shown and the activity closes.
 * Otherwise it builds a DrawingView on the static cachedBitmap and an ImageView, then renders two
 * padded copies of sourceBitmap. One copy has a translucent green overlay and goes to the hidden
 * ImageView; the bare copy becomes the shared repeating shader. It then resets the seek bars and
 * root layout, wires the undo/redo and action callbacks, and recycles cachedBitmap.
 */
package app.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;

import app.bridge3.DelegatingCallback;
import app.editor.tools.AppUtils;
import editing.EditorActionListener;
import app.sticker.DrawingView;

public final class EraserBgSetupListener implements DialogInterface.OnDismissListener {
    public final EraserBgActivity activity;

    public EraserBgSetupListener(EraserBgActivity eraserBgActivity) {
        this.activity = eraserBgActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        EraserBgActivity eraserBgActivity = this.activity;
        if (eraserBgActivity.isBusy) {
            Toast.makeText(eraserBgActivity, eraserBgActivity.getResources().getString(R.string.could_not_load_the_image_label), Toast.LENGTH_SHORT).show();
            eraserBgActivity.finish();
            return;
        }
        eraserBgActivity.eraserController = new DrawingView(eraserBgActivity);
        eraserBgActivity.placeholderView = new ImageView(eraserBgActivity);
        eraserBgActivity.eraserController.setImageBitmap(EraserBgActivity.cachedBitmap);
        ImageView placeholderView = eraserBgActivity.placeholderView;
        Bitmap bitmap = EraserBgActivity.cachedBitmap;
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAlpha(80);
        // The 42 dp margin is added on every side, so each bitmap is the target size plus twice
        // the margin; with a 126 px margin and a 1000×800 target, both bitmaps are 1252×1052.
        int dpToPxFloat = AppUtils.dpToPxFloat(eraserBgActivity, 42.0f);
        // The config is read from cachedBitmap, which has to be unrecycled at this point; it is
        // recycled only at the end of this method.
        Bitmap createBitmap = Bitmap.createBitmap(EraserBgActivity.targetWidth + dpToPxFloat + dpToPxFloat, dpToPxFloat + EraserBgActivity.targetHeight + dpToPxFloat, bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        float f = dpToPxFloat;
        canvas.drawBitmap(eraserBgActivity.sourceBitmap, f, f, null);
        // The green rectangle covers exactly the target area over the drawn source, from (margin,
        // margin) to (targetWidth + margin, targetHeight + margin).
        canvas.drawRect(f, f, EraserBgActivity.targetWidth + dpToPxFloat, EraserBgActivity.targetHeight + dpToPxFloat, paint);
        Bitmap createBitmap2 = Bitmap.createBitmap(EraserBgActivity.targetWidth + dpToPxFloat + dpToPxFloat, dpToPxFloat + EraserBgActivity.targetHeight + dpToPxFloat, bitmap.getConfig());
        Canvas canvas2 = new Canvas(createBitmap2);
        canvas2.drawColor(Color.TRANSPARENT);
        canvas2.drawBitmap(eraserBgActivity.sourceBitmap, f, f, null);
        // The bare copy is scaled to the canvas size and becomes the static shader, tiled in both
        // directions.
        EraserBgActivity.shader = new BitmapShader(AppUtils.scaleToFit(createBitmap2, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        placeholderView.setImageBitmap(AppUtils.scaleToFit(createBitmap, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
        eraserBgActivity.eraserController.invalidate();
        eraserBgActivity.eraserController.enableTouch(true);
        eraserBgActivity.rootLayout.setOnTouchListener(null);
        eraserBgActivity.eraserController.setMODE(1);
        eraserBgActivity.eraserController.invalidate();
        // The hardness bar is offset by 150 from the controller's offset, so an offset of 0 shows
        // as progress 150.
        eraserBgActivity.hardnessSeekBar.setProgress(eraserBgActivity.eraserController.getOffset() + 150);
        eraserBgActivity.blurSeekBar.setProgress(18);
        eraserBgActivity.featherSeekBar.setProgress(20);
        eraserBgActivity.rootLayout.removeAllViews();
        eraserBgActivity.rootLayout.setScaleX(1.0f);
        eraserBgActivity.rootLayout.setScaleY(1.0f);
        // The ImageView is added before the controller, so the controller is drawn above it.
        eraserBgActivity.rootLayout.addView(eraserBgActivity.placeholderView);
        eraserBgActivity.rootLayout.addView(eraserBgActivity.eraserController);
        eraserBgActivity.eraserController.invalidate();
        eraserBgActivity.placeholderView.setVisibility(View.GONE);
        eraserBgActivity.eraserController.setUndoRedoListener(new DelegatingCallback(eraserBgActivity, 21));
        // cachedBitmap is recycled only after every use of it above; any other holder of the same
        // object sees it recycled from here on.
        EraserBgActivity.cachedBitmap.recycle();
        eraserBgActivity.eraserController.setActionListener(new EditorActionListener(eraserBgActivity, 28));
    }
}
