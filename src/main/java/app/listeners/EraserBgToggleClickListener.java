/*
 * Cycles the eraser screen's background through six tiled drawables on each click, using the
 * static sampleSize as the step counter. Each click shows the tile numbered by the current value
 * in helpButton, scaled to the canvas size. It also builds a thumbnail from the same tile and
 * advances the value by one, wrapping from 6 back to 1. A value outside 1 to 6 makes the click do
 * nothing.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;

import app.editor.tools.AppUtils;

public final class EraserBgToggleClickListener implements View.OnClickListener {
    public final EraserBgActivity activity;

    public EraserBgToggleClickListener(EraserBgActivity eraserBgActivity) {
        this.activity = eraserBgActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bitmap bitmap = EraserBgActivity.editedBitmap;
        EraserBgActivity eraserBgActivity = this.activity;
        int i = EraserBgActivity.sampleSize;
        // With sampleSize 3 the click shows bg_tile_3 and leaves 4, so the next click shows
        // bg_tile_4; at 6 it shows bg_tile_6 and goes back to 1.
        if (i == 1) {
            EraserBgActivity.sampleSize = 2;
            eraserBgActivity.helpButton.setImageBitmap(null);
            // The tiled bitmap is sized from canvasWidth and canvasHeight at click time, so a
            // change in canvas size takes effect on the next click.
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_1, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_1, eraserBgActivity);
        } else if (i == 2) {
            EraserBgActivity.sampleSize = 3;
            eraserBgActivity.helpButton.setImageBitmap(null);
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_2, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_2, eraserBgActivity);
        } else if (i == 3) {
            EraserBgActivity.sampleSize = 4;
            eraserBgActivity.helpButton.setImageBitmap(null);
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_3, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_3, eraserBgActivity);
        } else if (i == 4) {
            EraserBgActivity.sampleSize = 5;
            eraserBgActivity.helpButton.setImageBitmap(null);
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_4, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_4, eraserBgActivity);
        } else if (i == 5) {
            EraserBgActivity.sampleSize = 6;
            eraserBgActivity.helpButton.setImageBitmap(null);
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_5, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_5, eraserBgActivity);
        } else if (i == 6) {
            // This is the only branch that lowers the value, which closes the cycle; since
            // sampleSize is static, the position is shared by every instance of the activity and
            // outlives any one of them.
            EraserBgActivity.sampleSize = 1;
            eraserBgActivity.helpButton.setImageBitmap(null);
            eraserBgActivity.helpButton.setImageBitmap(AppUtils.createTiledBitmap(eraserBgActivity, R.drawable.bg_tile_6, eraserBgActivity.canvasWidth, eraserBgActivity.canvasHeight));
            AppUtils.buildThumbnail(R.drawable.bg_tile_6, eraserBgActivity);
        }
    }
}
