/*
 * Turns a tap on a collage tool row into an edit of the collage: it looks up the tapped row's
 * CollageToolItem through the holder's adapter, takes that item's ToolType and runs the matching
 * change on the CollageMakerActivity the adapter holds. Most actions work on the puzzle view's
 * handling piece, moving it in 10-unit steps, rotating it by 90 or 10 degrees, scaling it, or
 * flipping its matrix. Others swap panels, open crop, start a gallery pick for a replacement, or
 * ask to confirm deletion. Types with no case do nothing.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;

import androidx.appcompat.app.AlertDialog;
import app.editor.fragments.CropFragment;
import app.listeners.CollageAsyncTask;
import app.listeners.CollageDialogClickListener;
import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import app.tools.ToolType;

/**
 * Click listener on a row of the collage editor's tool list. Runs the row's
 * {@link ToolType} action on {@link CollageMakerActivity}: replace, crop,
 * gallery pick, delete, flip, rotate, move, zoom and swap.
 */
public final class CollageToolClickListener implements View.OnClickListener {
    /**
     * Holder whose layout position picks the item when the click happens.
     */
    public final CollageToolViewHolder owner;

    public CollageToolClickListener(CollageToolViewHolder collageToolViewHolder) {
        this.owner = collageToolViewHolder;
    }

    @Override
    public void onClick(View view) {
        CollageToolViewHolder collageToolViewHolder = this.owner;
        ToolOptionAdapter toolListAdapter = collageToolViewHolder.adapter;
        CollageMakerActivity collageMakerActivity = toolListAdapter.listener;
        // The layout position is read at click time, so a row reused for another item runs that
        // item's action.
        ToolType toolType = ((CollageToolItem) toolListAdapter.items.get(collageToolViewHolder.getLayoutPosition())).action;
        // Actions are selected by the tool's position in ToolType.
        switch (toolType) {
            case FILTER:
                // The handling piece is saved in selectedPiece before the panels change, and
                // isPieceFilterMode is already true when CollageAsyncTask starts with mode 1.
                collageMakerActivity.selectedPiece = collageMakerActivity.puzzleView.getHandlingPiece();
                collageMakerActivity.closePanels();
                collageMakerActivity.isPieceFilterMode = true;
                new CollageAsyncTask(collageMakerActivity, 1).execute(new Void[0]);
                // The tool list and the piece tool panel slide down and are hidden before the
                // filter panel is shown and slides up.
                collageMakerActivity.slideDown(collageMakerActivity.rvTools);
                collageMakerActivity.rvTools.setVisibility(View.GONE);
                collageMakerActivity.slideDown(collageMakerActivity.pieceToolsPanel);
                collageMakerActivity.pieceToolsPanel.setVisibility(View.GONE);
                collageMakerActivity.filterPanel.setVisibility(View.VISIBLE);
                collageMakerActivity.slideUp(collageMakerActivity.filterPanel);
                collageMakerActivity.updateReplaceLayout();
                break;
            case CROP: {
                collageMakerActivity.closePanels();
                collageMakerActivity.puzzleView.getHandlingPiece().drawable.getBitmap();
                // The handling piece's index in the activity's piece list picks the matching
                // PieceBitmapEntry, and that entry's bitmap goes to the crop fragment; the
                // activity fills both of the first two arguments.
                int pieceIndex = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.getHandlingPiece());
                CropFragment.newInstance(collageMakerActivity, collageMakerActivity, ((PieceBitmapEntry) collageMakerActivity.pieceBitmaps.get(pieceIndex)).drawable.getBitmap());
                break;
            }
            case REPLACE: {
                collageMakerActivity.closePanels();
                Intent intent = new Intent(collageMakerActivity, GalleryAdvancedActivity.class);
                intent.putExtra("tool", "ACTIVITY_RESULT");
                intent.putExtra("module", "ACTIVITY_RESULT");
                // The picked image comes back to the activity's result callback with request code
                // 20; both extras carry "ACTIVITY_RESULT".
                collageMakerActivity.startActivityForResult(intent, 20);
                break;
            }
            case DELETE: {
                collageMakerActivity.puzzleView.getPuzzlePieces().size();
                AlertDialog.Builder builder = new AlertDialog.Builder(collageMakerActivity);
                builder.setMessage("Do you want to delete it?");
                builder.setCancelable(true);
                // Code 1 is attached to Yes and 0 to No, and the built dialog is kept in
                // confirmDialog before it shows.
                builder.setPositiveButton("Yes", new CollageDialogClickListener(collageMakerActivity, 1));
                builder.setNegativeButton("No", new CollageDialogClickListener(collageMakerActivity, 0));
                (collageMakerActivity.confirmDialog = builder.create()).show();
                break;
            }
            case UP:
                // Screen y grows downward, so a negative y offset moves the piece up; LEFT and
                // RIGHT below use the same 10-unit step on x.
                collageMakerActivity.puzzleView.movePiece(0.0f, -10.0f);
                break;
            case DOWN:
                collageMakerActivity.puzzleView.movePiece(0.0f, 10.0f);
                break;
            case H_FLIP: {
                PuzzleView puzzleView = collageMakerActivity.puzzleView;
                PuzzlePiece puzzlePiece = puzzleView.handlingPiece;
                // With no handling piece the flip does nothing. Scaling x by -1 around the center
                // of the piece's area mirrors it in place; for example, an area centered at (200,
                // 150) keeps that center. applyMatrix then applies the new matrix and invalidate
                // redraws the view.
                if (puzzlePiece != null) {
                    float pivotX = puzzlePiece.area.centerX();
                    float pivotY = puzzlePiece.area.centerY();
                    puzzlePiece.matrix.postScale(-1.0f, 1.0f, pivotX, pivotY);
                    puzzleView.handlingPiece.applyMatrix();
                    puzzleView.invalidate();
                }
                break;
            }
            case V_FLIP: {
                PuzzleView puzzleView2 = collageMakerActivity.puzzleView;
                PuzzlePiece puzzlePiece2 = puzzleView2.handlingPiece;
                // Works like H_FLIP but scales y by -1, mirroring the piece top to bottom around
                // the same center.
                if (puzzlePiece2 != null) {
                    float pivotX2 = puzzlePiece2.area.centerX();
                    float pivotY2 = puzzlePiece2.area.centerY();
                    puzzlePiece2.matrix.postScale(1.0f, -1.0f, pivotX2, pivotY2);
                    puzzleView2.handlingPiece.applyMatrix();
                    puzzleView2.invalidate();
                }
                break;
            }
            case ROTATE:
                // ROTATE and ROTATELEFT turn by 90 degrees with opposite signs; the two 10-degree
                // cases make finer steps.
                collageMakerActivity.puzzleView.rotatePiece(90.0f);
                break;
            case ROTATELEFT:
                collageMakerActivity.puzzleView.rotatePiece(-90.0f);
                break;
            case ROTATELEFT10:
                collageMakerActivity.puzzleView.rotatePiece(-10.0f);
                break;
            case ROTATE10:
                collageMakerActivity.puzzleView.rotatePiece(10.0f);
                break;
            case LEFT:
                collageMakerActivity.puzzleView.movePiece(-10.0f, 0.0f);
                break;
            case RIGHT:
                collageMakerActivity.puzzleView.movePiece(10.0f, 0.0f);
                break;
            case SWAP: {
                collageMakerActivity.slideDown(collageMakerActivity.pieceToolsPanel);
                collageMakerActivity.pieceToolsPanel.setVisibility(View.GONE);
                collageMakerActivity.pieceOptionsLayout.setVisibility(View.VISIBLE);
                PuzzleView puzzleView3 = collageMakerActivity.puzzleView;
                // The handling state is reset before currentMode is set to 6, after the piece tool
                // panel is hidden and the piece options layout is shown.
                puzzleView3.resetHandlingState();
                puzzleView3.currentMode = 6;
                break;
            }
            case ZOOMIN:
                collageMakerActivity.puzzleView.zoomPiece(0.95f, 0.95f);
                break;
            case ZOOMOUT:
                collageMakerActivity.puzzleView.zoomPiece(1.05f, 1.05f);
                break;
            default:
                break;
        }
    }
}
