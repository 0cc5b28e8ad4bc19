/*
 * When tapped, resets the puzzle view's touch state and then runs the collage maker's back
 * handling.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;

public final class CollageMakerResetClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageMakerResetClickListener(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageMakerActivity collageMakerActivity = this.activity;
        PuzzleView puzzleView = collageMakerActivity.puzzleView;
        // Mode is set to 1 and the handled piece is cleared before onBackPressed, so that handler
        // sees the puzzle view with no piece in hand.
        puzzleView.mode = 1;
        puzzleView.handlingPiece = null;
        collageMakerActivity.onBackPressed();
    }
}
