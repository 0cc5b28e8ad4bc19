/*
 * Routes puzzle-piece and sticker events from the collage editor back into the owning
 * CollageMakerActivity, whose public fields it reads and changes directly. Sticker touches and
 * additions show the alpha seek bar and load it with that sticker's alpha, while deletions and
 * outside touches hide it. A double tap on a text sticker opens the text editor for a result under
 * request code 568. Selecting a piece either swaps the tool list for the piece tools panel or
 * changes the handled piece, depending on whether the piece tool is already current.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.collage.PuzzleListener;
import app.puzzle.PuzzlePiece;
import app.sticker.TextSticker;
import app.tools.ToolType;
import app.view.StickerListener;
import sticker.StickerView2;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;

public final class CollageMakerCallback implements PuzzleListener, StickerListener {
    public final CollageMakerActivity activity;

    public CollageMakerCallback(CollageMakerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onStickerClicked(StickerView2 stickerView) {
    }

    @Override
    public void onStickerAdded(StickerView2 stickerView) {
        // The progress control is shown and set to the added sticker's current
        // value.
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        this.activity.stickerAlphaSeekBar.setProgress(stickerView.getAlpha());
    }

    @Override
    public void onTouchDragForBeauty() {
    }

    @Override
    public void onTouchUpForBeauty() {
    }

    @Override
    public void onStickerDragFinished(StickerView2 stickerView) {
    }

    @Override
    public void onStickerDoubleTapped(StickerView2 stickerView) {
        if (stickerView instanceof TextSticker) {
            // The handled sticker is cleared before the text editor opens.
            this.activity.puzzleView.setHandlingSticker(null);
            Intent intent = new Intent(this.activity, TextEditorActivity.class);
            intent.putExtra("ptext", ((TextSticker) stickerView).style);
            // The sticker's style travels under the "ptext" key, and the edited text returns to
            // the activity's result handling under request code 568.
            this.activity.startActivityForResult(intent, 568);
        }
    }

    @Override
    public void onStickerDeleted(StickerView2 stickerView) {
        // Each saved entry that is the very same object as the deleted sticker, compared by
        // reference, is removed from savedStickers.
        int i = 0;
        while (i < this.activity.savedStickers.size()) {
            if (this.activity.savedStickers.get(i) == stickerView) {
                this.activity.savedStickers.remove(stickerView);
            }
            i++;
        }
        // The progress control is hidden on every delete, even when no entry matched.
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    /**
     * Called when a puzzle piece is tapped, and stores it as the selected piece. If the piece tool
     * was not already current, the main tool list slides down and hides, the piece tools panel
     * shows and slides up, its adapter refreshes and the top bar hides. Either way currentTool
     * ends as PIECE, so the next tap on a piece takes the else branch.
     */
    public void selectPiece(PuzzlePiece puzzlePiece) {
        CollageMakerActivity collageMakerActivity = this.activity;
        collageMakerActivity.selectedPiece = puzzlePiece;
        if (collageMakerActivity.currentTool != ToolType.PIECE) {
            CollageMakerActivity collageMakerActivity2 = this.activity;
            collageMakerActivity2.slideDown(collageMakerActivity2.rvTools);
            this.activity.rvTools.setVisibility(View.GONE);
            this.activity.pieceToolsPanel.setVisibility(View.VISIBLE);
            CollageMakerActivity collageMakerActivity3 = this.activity;
            collageMakerActivity3.slideUp(collageMakerActivity3.pieceToolsPanel);
            this.activity.pieceToolsAdapter.notifyDataSetChanged();
            this.activity.hideTopBar();
        } else {
            CollageMakerActivity collageMakerActivity4 = this.activity;
            // With the piece tool already current: no previously handled piece means nothing more
            // happens. A different piece resets pieceFilterConfig to empty, becomes the handled
            // piece, moves the filter selection and scroll to position 0 and hides the text panel.
            // Tapping the same piece just handles it again.
            if (collageMakerActivity4.puzzleView.previousHandlingPiece == null) {
            } else if (collageMakerActivity4.puzzleView.previousHandlingPiece != puzzlePiece) {
                collageMakerActivity4.pieceFilterConfig = "";
                collageMakerActivity4.puzzleView.setHandlingPiece(puzzlePiece);
                this.activity.filterAdapter.setSelectedPosition(0, true);
                this.activity.filterAdapter.notifyDataSetChanged();
                this.activity.rvFilters.getLayoutManager().scrollToPosition(0);
                this.activity.textPanel.setVisibility(View.GONE);
            } else {
                collageMakerActivity4.puzzleView.setHandlingPiece(puzzlePiece);
            }
        }
        this.activity.currentTool = ToolType.PIECE;
    }

    @Override
    public void onTouchDownForBeauty() {
    }

    @Override
    public void onStickerUpdated(StickerView2 stickerView) {
    }

    @Override
    public void onStickerTouchOutside() {
        // A touch outside any sticker hides the alpha control; a touch down on a sticker below
        // shows it again with that sticker's alpha.
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerTouchedDown(StickerView2 stickerView) {
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        this.activity.stickerAlphaSeekBar.setProgress(stickerView.getAlpha());
    }

    @Override
    public void onStickerZoomFinished(StickerView2 stickerView) {
    }
}
