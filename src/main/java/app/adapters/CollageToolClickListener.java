package app.adapters;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;

import alert.AlertDialogBuilder;
import alert.AlertParams;
import app.editor.fragments.CropFragment;
import app.listeners.CollageAsyncTask;
import app.listeners.CollageDialogClickListener;
import puzzle.PieceBitmapEntry;
import puzzle.PuzzlePiece;
import app.tools.ToolType;

/**
 * Click listener on a row of the collage editor's tool list. Runs the row's
 * {@link ToolType} action on {@link CollageMakerActivity}: replace, crop,
 * gallery pick, delete, flip, rotate, move, zoom and swap.
 */
public final class CollageToolClickListener implements View.OnClickListener {
    public final CollageToolViewHolder owner;

    public CollageToolClickListener(CollageToolViewHolder collageToolViewHolder) {
        this.owner = collageToolViewHolder;
    }

    @Override
    public void onClick(View view) {
        CollageToolViewHolder collageToolViewHolder = this.owner;
        ToolListAdapter toolListAdapter = collageToolViewHolder.adapter;
        CollageMakerActivity collageMakerActivity = toolListAdapter.activity;
        // The row is read by layout position at tap time, so one listener stays valid after the
        // holder is rebound.
        ToolType toolType = ((CollageToolItem) toolListAdapter.items.get(collageToolViewHolder.getLayoutPosition())).action;
        // Actions are selected by the tool's position in ToolType.
        switch (toolType.ordinal()) {
            // Replace mode: the handled piece is stored before the panels close. The task then
            // runs in mode 1, and the main and piece tool bars are swapped for the replace bar.
            case 12:
                collageMakerActivity.replacingPiece = collageMakerActivity.puzzleView.getHandlingPiece();
                collageMakerActivity.closePanels();
                collageMakerActivity.isReplacing = true;
                new CollageAsyncTask(collageMakerActivity, 1).execute(new Void[0]);
                collageMakerActivity.slideDown(collageMakerActivity.mainToolsLayout);
                // 8 is View.GONE and 0 is View.VISIBLE.
                collageMakerActivity.mainToolsLayout.setVisibility(8);
                collageMakerActivity.slideDown(collageMakerActivity.pieceToolsLayout);
                collageMakerActivity.pieceToolsLayout.setVisibility(8);
                collageMakerActivity.replaceLayout.setVisibility(0);
                collageMakerActivity.slideUp(collageMakerActivity.replaceLayout);
                collageMakerActivity.updateReplaceLayout();
                break;
            case 13: {
                collageMakerActivity.closePanels();
                collageMakerActivity.puzzleView.getHandlingPiece().drawable.getBitmap();
                // The bitmap handed to the crop screen comes from pieceEntries, at the index
                // indexOfPiece returns for the handled piece.
                int pieceIndex = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.getHandlingPiece());
                CropFragment.newInstance(collageMakerActivity, collageMakerActivity, ((PieceBitmapEntry) collageMakerActivity.pieceEntries.get(pieceIndex)).drawable.getBitmap());
                break;
            }
            // Gallery pick with request code 20. Both extras are "ACTIVITY_RESULT".
            case 72: {
                collageMakerActivity.closePanels();
                Intent intent = new Intent(collageMakerActivity, GalleryAdvancedActivity.class);
                intent.putExtra("tool", "ACTIVITY_RESULT");
                intent.putExtra("module", "ACTIVITY_RESULT");
                collageMakerActivity.startActivityForResult(intent, 20);
                break;
            }
            // Delete asks for confirmation first. Yes runs CollageDialogClickListener mode 1 and
            // No runs mode 0. The dialog is kept in deleteDialog.
            case 73: {
                collageMakerActivity.puzzleView.getPuzzlePieces().size();
                AlertDialogBuilder builder = new AlertDialogBuilder(collageMakerActivity);
                AlertParams params = builder.params;
                params.message = "Do you want to delete it?";
                params.cancelable = true;
                params.positiveButtonText = "Yes";
                params.positiveButtonListener = new CollageDialogClickListener(collageMakerActivity, 1);
                params.negativeButtonText = "No";
                params.negativeButtonListener = new CollageDialogClickListener(collageMakerActivity, 0);
                (collageMakerActivity.deleteDialog = builder.create()).show();
                break;
            }
            // Moves by -10 or +10 on the y axis.
            case 77:
                collageMakerActivity.puzzleView.movePiece(0.0f, -10.0f);
                break;
            case 78:
                collageMakerActivity.puzzleView.movePiece(0.0f, 10.0f);
                break;
            // Horizontal mirror: an x scale of -1 around the centre of the piece's area keeps the
            // piece in its cell. Nothing happens when no piece is being handled.
            case 89: {
                PuzzleView puzzleView = collageMakerActivity.puzzleView;
                PuzzlePiece puzzlePiece = puzzleView.handlingPiece;
                if (puzzlePiece != null) {
                    float pivotX = puzzlePiece.area.centerX();
                    float pivotY = puzzlePiece.area.centerY();
                    puzzlePiece.matrix.postScale(-1.0f, 1.0f, pivotX, pivotY);
                    puzzleView.handlingPiece.applyMatrix();
                    puzzleView.invalidate();
                }
                break;
            }
            // Vertical mirror: a y scale of -1 around the same centre. It is also skipped when no
            // piece is being handled.
            case 90: {
                PuzzleView puzzleView2 = collageMakerActivity.puzzleView;
                PuzzlePiece puzzlePiece2 = puzzleView2.handlingPiece;
                if (puzzlePiece2 != null) {
                    float pivotX2 = puzzlePiece2.area.centerX();
                    float pivotY2 = puzzlePiece2.area.centerY();
                    puzzlePiece2.matrix.postScale(1.0f, -1.0f, pivotX2, pivotY2);
                    puzzleView2.handlingPiece.applyMatrix();
                    puzzleView2.invalidate();
                }
                break;
            }
            // Rotation steps are ±90 and ±10 degrees.
            case 91:
                collageMakerActivity.puzzleView.rotatePiece(90.0f);
                break;
            case 93:
                collageMakerActivity.puzzleView.rotatePiece(-90.0f);
                break;
            case 94:
                collageMakerActivity.puzzleView.rotatePiece(-10.0f);
                break;
            case 95:
                collageMakerActivity.puzzleView.rotatePiece(10.0f);
                break;
            // Moves by -10 or +10 on the x axis.
            case 96:
                collageMakerActivity.puzzleView.movePiece(-10.0f, 0.0f);
                break;
            case 97:
                collageMakerActivity.puzzleView.movePiece(10.0f, 0.0f);
                break;
            // Swap mode: the piece tools are hidden, the swap bar is shown, and the view's
            // handling state is reset before currentMode is set to 6.
            case 98: {
                collageMakerActivity.slideDown(collageMakerActivity.pieceToolsLayout);
                collageMakerActivity.pieceToolsLayout.setVisibility(8);
                collageMakerActivity.swapLayout.setVisibility(0);
                PuzzleView puzzleView3 = collageMakerActivity.puzzleView;
                puzzleView3.resetHandlingState();
                puzzleView3.currentMode = 6;
                break;
            }
            // Zoom works in 5% steps. Out then in gives 0.95 × 1.05 = 0.9975, not exactly the
            // starting size.
            case 99:
                collageMakerActivity.puzzleView.zoomPiece(0.95f, 0.95f);
                break;
            case 100:
                collageMakerActivity.puzzleView.zoomPiece(1.05f, 1.05f);
                break;
            // Ordinals with no case here are ignored.
            default:
                break;
        }
    }
}
