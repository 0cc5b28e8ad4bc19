/*
 * Turns collage seek bar movement into edits, chosen by the mode fixed at construction: mode 0
 * re-blurs the background, mode 1 sets the selected sticker's alpha, mode 2 sets piece padding or
 * corner radian, and any other mode records filter intensity. The filter itself is re-run only in
 * onStopTrackingTouch, so dragging stays cheap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import app.puzzle.PieceBitmapEntry;
import app.editor.tools.AppUtils;
import sticker.StickerView2;

public final class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picks the branch in onProgressChanged and whether onStopTrackingTouch acts; every value
     * other than 0, 1 and 2 means filter intensity.
     */
    public final int mode;
    public final CollageMakerActivity activity;

    public CollageSeekBarListener(CollageMakerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void onSeekBarEventA(SeekBar seekBar) {
    }

    private final void onSeekBarEventB(SeekBar seekBar) {
    }

    private final void onSeekBarEventC(SeekBar seekBar) {
    }

    private final void onSeekBarEventD(SeekBar seekBar) {
    }

    private final void onSeekBarEventE(SeekBar seekBar) {
    }

    private final void onSeekBarEventF(SeekBar seekBar) {
    }

    private final void onSeekBarEventG(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                CollageMakerActivity collageMakerActivity = this.activity;
                // Strength is progress times 0.05, so progress 40 gives 2.0. The blur starts from
                // backgroundBitmap each time, so moving the bar back lowers the blur rather than
                // stacking it.
                Bitmap blurredBitmap = AppUtils.blurWithStrength(collageMakerActivity.backgroundBitmap, (float) (progress * 0.05d));
                collageMakerActivity.puzzleView.setBackground(new BitmapDrawable(collageMakerActivity.getResources(), blurredBitmap));
                return;
            case 1:
                StickerView2 currentSticker = this.activity.puzzleView.getCurrentSticker();
                // With no sticker selected the change is dropped.
                if (currentSticker != null) {
                    currentSticker.setAlpha(progress);
                    return;
                }
                return;
            case 2:
                int id = seekBar.getId();
                CollageMakerActivity collageMakerActivity2 = this.activity;
                // A seek bar with any other id changes nothing, but the view is still redrawn
                // below.
                switch (id) {
                    case R.id.seekbarPadding:
                        collageMakerActivity2.puzzleView.setPiecePadding(progress);
                        break;
                    case R.id.seekbarRadian:
                        seekBar.getMax();
                        collageMakerActivity2.puzzleView.setPieceRadian(progress);
                        break;
                }
                this.activity.puzzleView.invalidate();
                return;
            default:
                this.activity.filterIntensity = progress;
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        // Modes 0 to 2 already took effect while dragging, so release does nothing for them.
        if (mode == 0 || mode == 1 || mode == 2) {
            return;
        }
        CollageMakerActivity collageMakerActivity = this.activity;
        // Whole-collage filtering runs in the background with filterConfig as its only argument.
        // Per-piece filtering instead takes the selected piece's bitmap from pieceBitmaps and
        // applies pieceFilterConfig.
        if (!collageMakerActivity.isPieceFilterMode) {
            new CollageAsyncTask(collageMakerActivity, 0).execute(new String[]{collageMakerActivity.filterConfig});
            return;
        }
        int i = collageMakerActivity.indexOfPiece(collageMakerActivity.selectedPiece);
        collageMakerActivity.applyFilter(((PieceBitmapEntry) collageMakerActivity.pieceBitmaps.get(i)).drawable.getBitmap(), collageMakerActivity.pieceFilterConfig);
    }
}
