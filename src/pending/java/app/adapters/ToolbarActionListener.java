/*
 * Opens the panel for the tool chosen in the collage tool bar. A tap reads the ToolOption at the
 * holder's position, records its ToolType as the activity's current tool and branches on that
 * type's ordinal. Each branch hides the main toolbar, shows its own panel and turns off
 * puzzle-view touch. The piece, background, layout-family and filter branches also lock the
 * pieces, and the layout-family branches snapshot the current layout settings first. An ordinal
 * without a case changes only currentTool.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.listeners.CollageAsyncTask;
import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;

import java.util.ArrayList;

public final class ToolbarActionListener implements View.OnClickListener {
    public final ToolItemViewHolder holder;

    public ToolbarActionListener(ToolItemViewHolder toolItemViewHolder) {
        this.holder = toolItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        ToolItemViewHolder holder = this.holder;
        CollageMakerActivity activity =
                holder.adapter.activity;
        ToolOption selectedOption =
                (ToolOption) holder.adapter.options.get(holder.getLayoutPosition());
        // Stored before the switch, so currentTool changes even for unhandled ordinals. Matching
        // on ordinal() ties each case to the declaration order of ToolType, so reordering its
        // constants sends taps to other branches.
        activity.currentTool = selectedOption.payload;

        // cases are ordinals of the selected tool type
        switch (activity.currentTool.ordinal()) {

            // Piece editing: pieces are locked and touch is turned off. A CollageAdapter is built
            // over each puzzle piece's drawable, in the view's piece order, with no row selected
            // (-1).
            case 5:
                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);

                ArrayList pieceDrawables = new ArrayList<>();
                for (PuzzlePiece piece : activity.puzzleView.getPuzzlePieces()) {
                    pieceDrawables.add(piece.drawable);
                }
                CollageAdapter adapter =
                        new CollageAdapter(activity.getApplicationContext(), activity, pieceDrawables, true);
                activity.pieceAdapter = adapter;
                adapter.selectedPosition = -1;
                activity.pieceRecycler.setAdapter(adapter);

                activity.resetPanels();

                // 8 is View.GONE and 0 is View.VISIBLE throughout this listener.
                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.slideUp(activity.piecePanel);
                activity.setActivePanel(activity.piecePanel);

                // Captures the current background into currentBackground. Mode 0 needs a
                // ColorDrawable, because it is cast, and its color is copied. A background that is
                // neither mode 2 nor a ColorDrawable is kept only if it is a GradientDrawable,
                // with both flags false. Mode 2, or any other mode with a ColorDrawable, is stored
                // as a drawable. For example, mode 1 with a ColorDrawable ends in the last branch
                // with isDrawable true, while mode 1 with a bitmap background leaves
                // currentBackground unchanged.
                if (activity.puzzleView.getBackgroundResourceMode() ==
                        0) {
                    activity.currentBackground.isColor = true;
                    activity.currentBackground.isDrawable = false;
                    activity.currentBackground.colorValue = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                } else if (activity.puzzleView.getBackgroundResourceMode() != 2 &&

                        !(activity
                                .puzzleView
                                .getBackground() instanceof ColorDrawable)) {
                    if (activity
                            .puzzleView
                            .getBackground() instanceof GradientDrawable) {
                        activity.currentBackground.isDrawable = false;
                        activity.currentBackground.isColor = false;
                        activity.currentBackground.drawable = (GradientDrawable) activity.puzzleView.getBackground();
                    }
                } else {
                    activity.currentBackground.isDrawable = true;
                    activity.currentBackground.isColor = false;
                    activity.currentBackground.drawable = activity.puzzleView.getBackground();
                }

                break;

            // Background tool: same locking and background capture as the piece branch, but it
            // calls showBackgroundTool and shows the background panel.
            case 88:
                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);

                activity.resetPanels();
                activity.showBackgroundTool();

                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.slideUp(activity.backgroundPanel);
                activity.setActivePanel(activity.backgroundPanel);

                if (activity.puzzleView.getBackgroundResourceMode() ==
                        0) {
                    activity.currentBackground.isColor = true;
                    activity.currentBackground.isDrawable = false;
                    activity.currentBackground.colorValue = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                } else if (activity.puzzleView.getBackgroundResourceMode() != 2 &&

                        !(activity
                                .puzzleView
                                .getBackground() instanceof ColorDrawable)) {
                    if (activity
                            .puzzleView
                            .getBackground() instanceof GradientDrawable) {
                        activity.currentBackground.isDrawable = false;
                        activity.currentBackground.isColor = false;
                        activity.currentBackground.drawable = (GradientDrawable) activity.puzzleView.getBackground();
                    }
                } else {
                    activity.currentBackground.isDrawable = true;
                    activity.currentBackground.isColor = false;
                    activity.currentBackground.drawable = activity.puzzleView.getBackground();
                }

                break;

            // Border tool: the current layout, aspect ratio, piece radian and padding are copied
            // to the activity's saved fields before anything changes. The tool option list then
            // drops its selection (-1) and is redrawn.
            case 22:
                activity.savedPuzzleLayout = activity.puzzleView.getPuzzleLayout();
                activity.savedAspectRatio = activity.puzzleView.getAspectRatio();
                activity.savedPieceRadian = activity.puzzleView.getPieceRadian();
                activity.savedPiecePadding = activity.puzzleView.getPiecePadding();

                activity.toolOptionRecycler.h0(0);
                ((ToolOptionAdapter) activity.toolOptionRecycler.getAdapter()).selectedIndex = -1;
                activity.toolOptionRecycler.getAdapter().notifyDataSetChanged();

                activity.showBorderTool();

                activity.resetPanels();

                activity.slideUp(activity.layoutPanel);
                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.setActivePanel(activity.layoutPanel);

                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);

                activity.refreshToolOptions();

                break;

            // Ratio tool: the same snapshot and option reset as the border branch, with
            // showRatioTool in place of showBorderTool.
            case 87:
                activity.savedPuzzleLayout = activity.puzzleView.getPuzzleLayout();
                activity.savedAspectRatio = activity.puzzleView.getAspectRatio();
                activity.savedPieceRadian = activity.puzzleView.getPieceRadian();
                activity.savedPiecePadding = activity.puzzleView.getPiecePadding();

                activity.toolOptionRecycler.h0(0);
                ((ToolOptionAdapter) activity.toolOptionRecycler.getAdapter()).selectedIndex = -1;
                activity.toolOptionRecycler.getAdapter().notifyDataSetChanged();

                activity.showRatioTool();

                activity.resetPanels();

                activity.slideUp(activity.layoutPanel);
                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.setActivePanel(activity.layoutPanel);

                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);

                activity.refreshToolOptions();

                break;

            // Layout tool: the same snapshot, then the layout list keeps its selection or falls
            // back to the first layout (0) when none is set, and the tool option list is cleared
            // to -1.
            case 86:
                activity.savedPuzzleLayout = activity.puzzleView.getPuzzleLayout();
                activity.savedAspectRatio = activity.puzzleView.getAspectRatio();
                activity.savedPieceRadian = activity.puzzleView.getPieceRadian();
                activity.savedPiecePadding = activity.puzzleView.getPiecePadding();

                activity.layoutRecycler.h0(0);
                if (((PuzzleLayoutAdapter) activity.layoutRecycler.getAdapter()).selectedIndex == -1) {
                    ((PuzzleLayoutAdapter) activity.layoutRecycler.getAdapter()).selectedIndex = 0;
                }
                activity.layoutRecycler.getAdapter().notifyDataSetChanged();

                activity.toolOptionRecycler.h0(0);
                ((ToolOptionAdapter) activity.toolOptionRecycler.getAdapter()).selectedIndex = -1;
                activity.toolOptionRecycler.getAdapter().notifyDataSetChanged();

                activity.showLayoutTool();

                activity.resetPanels();

                activity.slideUp(activity.layoutPanel);
                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.setActivePanel(activity.layoutPanel);

                // Shows the layout tab and hides the ratio tab. Unlike the border and ratio
                // branches, this one does not call refreshToolOptions.
                activity.ratioTabView.setVisibility(8);
                activity.layoutTabView.setVisibility(0);

                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);

                break;

            // Sticker tool: the sticker panel and its controls are shown and the pieces unlocked,
            // while puzzle-view touch stays off.
            case 19:
                activity.stickerPanel.setVisibility(0);
                activity.puzzleView.setTouchEnable(false);

                activity.resetPanels();
                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                activity.slideUp(activity.stickerPanel);

                activity.stickerControls.setVisibility(0);
                activity.puzzleView.setPiecesLocked(false);
                activity.puzzleView.setTouchEnable(false);
                break;

            // Text tool: the text panel and its controls are shown, then TextEditorActivity is
            // started for a result under request code 567.
            case 11:
                activity.puzzleView.setTouchEnable(false);
                activity.textPanel.setVisibility(0);
                activity.textControls.setVisibility(0);

                activity.resetPanels();

                activity.puzzleView.setPiecesLocked(false);

                activity.startActivityForResult(new Intent(activity, TextEditorActivity.class), 567);

                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);
                break;

            // Filter tool: pieceEntries is filled only while it is empty, pairing each piece's
            // drawable with itself, so later opens keep the existing entries. A CollageAsyncTask
            // with argument 1 then runs.
            case 12:
                if (activity.pieceEntries.isEmpty()) {
                    for (PuzzlePiece piece : activity.puzzleView.getPuzzlePieces()) {
                        activity.pieceEntries.add(new PieceBitmapEntry(piece.drawable, piece.drawable));
                    }
                }
                CollageAsyncTask task = new CollageAsyncTask(activity, 1);
                task.execute(new Void[0]);

                activity.slideDown(activity.mainToolbar);
                activity.mainToolbar.setVisibility(8);

                activity.filterPanel.setVisibility(0);
                activity.slideUp(activity.filterPanel);
                activity.resetPanels();
                // Unlike the other branches, this one also hides the bottom toolbar.
                activity.bottomToolbar.setVisibility(8);

                activity.puzzleView.setPiecesLocked(true);
                activity.puzzleView.setTouchEnable(false);
                break;

            default:
                break;
        }
    }
}
