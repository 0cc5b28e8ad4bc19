/*
 * Saves the collage when storage permission is granted. It first clears the puzzle view's image
 * layers and stickers. It then draws the view twice: once scaled to 1920 pixels wide, and once at
 * its own size after the highlight is cleared. Both bitmaps go to CollageAsyncTask with mode 2.
 * The save button's icon is dimmed to alpha 120 during this work and restored to 255 afterwards.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import storage.StorageChecker;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;

public final class CollageSaveListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageSaveListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        CollageMakerActivity collageActivity = activity;
        if (StorageChecker.hasPermission(activity)) {

            collageActivity.saveButton.getDrawable().setAlpha(120);
            collageActivity.saveButton.invalidate();
            final Bitmap[] bArr = new Bitmap[2];
            PuzzleView puzzleView = collageActivity.puzzleView;

            // These layers are dropped before drawing, so neither rendered bitmap contains them.
            puzzleView.primaryBitmap = null;
            puzzleView.secondaryBitmap = null;
            puzzleView.overlayBitmap = null;
            puzzleView.maskBitmap = null;
            puzzleView.stickers.clear();
            puzzleView.invalidate();
            // Render at 1920 px wide, keeping the view's aspect ratio
            int height = (int) (1920 / (((float) puzzleView.getWidth()) / ((float) puzzleView.getHeight())));
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            bArr[0] = Bitmap.createBitmap(1920, height, config);
            Canvas canvas = new Canvas(bArr[0]);
            // Both scale factors equal the size change, about 1.78 in the example, so the view
            // fills the whole bitmap.
            canvas.scale(1920f / puzzleView.getWidth(), ((float) height) / puzzleView.getHeight());
            puzzleView.draw(canvas);
            PuzzleView puzzleView2 = collageActivity.puzzleView;
            puzzleView2.highlight = null;
            bArr[1] = Bitmap.createBitmap(puzzleView2.getWidth(), puzzleView2.getHeight(), config);
            puzzleView2.draw(new Canvas(bArr[1]));
            // Index 0 holds the 1920-wide render and index 1 the view-sized one.
            new CollageAsyncTask(collageActivity, 2).execute(bArr);
            collageActivity.saveButton.getDrawable().setAlpha(255);
            collageActivity.saveButton.invalidate();

        }
    }
}
