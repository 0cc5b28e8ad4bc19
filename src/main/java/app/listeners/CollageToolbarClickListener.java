package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import app.adapters.BackgroundOption;
import app.adapters.CollageAdapter;
import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import app.tools.ToolType;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.ArrayList;

/**
 * One listener for the whole collage toolbar, dispatched on view id. Most branches leave the
 * bottom panel shown, the puzzle view locked and touchable, and currentTool null.
 */
public final class CollageToolbarClickListener implements View.OnClickListener {
    private final CollageMakerActivity activity;

    public CollageToolbarClickListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every case returns except btn_tab_more and one numeric id. Those two break and then run
        // the shared sticker cleanup below the switch.
        int id = view.getId();
        CollageMakerActivity activity = this.activity;
        // tabOverlay is handled by the else branch at the end.
        if (id != R.id.tabOverlay) {
            switch (id) {
                case R.id.btn_tab_grid_of_image:
                    activity.gridRecycler.h0(0);
                    ((CollageAdapter) activity.gridRecycler.getAdapter()).selectedIndex = -1;
                    activity.gridRecycler.getAdapter().notifyDataSetChanged();
                    activity.styleRecycler.h0(0);
                    ((CollageAdapter) activity.styleRecycler.getAdapter()).selectedIndex = -1;
                    activity.styleRecycler.getAdapter().notifyDataSetChanged();
                    activity.clearActiveTool();
                    activity.clearSelectionState();
                    activity.onBackPressed();
                    return;
                case R.id.btn_tab_layout:
                    activity.clearActiveTool();
                    activity.onBackPressed();
                    return;
                // Rebuilds each piece's drawable from its entry with anti-aliasing and filtering
                // on. pieceEntries must be at least as long as the puzzle pieces list, with
                // matching order.
                case R.id.btn_tab_more:
                    if (activity.isDirty) {
                        activity.isDirty = false;
                    }
                    for (int i = 0; i < activity.pieceEntries.size(); i++) {
                        Bitmap bitmap = ((PieceBitmapEntry) activity.pieceEntries.get(i)).drawable.getBitmap();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                        bitmapDrawable.setAntiAlias(true);
                        bitmapDrawable.setFilterBitmap(true);
                        PuzzlePiece puzzlePiece = (PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i);
                        puzzlePiece.setDrawable(bitmapDrawable);
                    }
                    activity.puzzleView.invalidate();
                    activity.subPanel.setVisibility(8);
                    // The first piece is selected for the PIECE tool.
                    activity.currentTool = ToolType.PIECE;
                    activity.pieceAdapter.selectItem(0, true);
                    activity.pieceAdapter.notifyDataSetChanged();
                    activity.pieceRecycler.getLayoutManager().C0(0);
                    activity.puzzleView.setLocked(true);
                    activity.puzzleView.setTouchEnable(true);
                    // This is break, not return, so the sticker cleanup below also runs and ends
                    // by setting currentTool to null.
                    break;
                case R.id.btn_tab_piece_adj:
                    activity.clearSelectionState();
                    activity.onBackPressed();
                    return;
                // This id goes straight to the shared sticker cleanup.
                case 2131362741:
                    break;
                case R.id.btn_tab_remove_piece:
                    activity.onBackPressed();
                    return;
                default:
                    // The nested switches keep dispatching on the same id.
                    switch (id) {
                        case R.id.btn_tab_size:
                            activity.slideDown(activity.toolPanel);
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            activity.clearSelectionState();
                            activity.hideToolOptions();
                            activity.clearActiveTool();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            // Background modes map as follows: 0 is a colour, 1 is a plain
                            // drawable, 3 is the default, and anything else is a drawable that
                            // also shows backgroundLayout.
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                BackgroundOption backgroundOption = activity.backgroundOption;
                                backgroundOption.isColor = true;
                                backgroundOption.isDrawable = false;
                                backgroundOption.isDefault = false;
                                // Mode 0 needs the background to be a ColorDrawable; the cast
                                // throws ClassCastException otherwise.
                                backgroundOption.colorValue = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                                activity.backgroundOption.drawable = null;
                                activity.backgroundLayout.setVisibility(8);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                                BackgroundOption backgroundOption2 = activity.backgroundOption;
                                backgroundOption2.isColor = false;
                                backgroundOption2.isDrawable = false;
                                backgroundOption2.isDefault = false;
                                backgroundOption2.drawable = activity.puzzleView.getBackground();
                                activity.backgroundLayout.setVisibility(8);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 3) {
                                BackgroundOption backgroundOption3 = activity.backgroundOption;
                                backgroundOption3.isColor = false;
                                backgroundOption3.isDefault = true;
                                backgroundOption3.isDrawable = false;
                                backgroundOption3.drawable = activity.puzzleView.getBackground();
                                activity.backgroundLayout.setVisibility(8);
                            } else {
                                BackgroundOption backgroundOption4 = activity.backgroundOption;
                                backgroundOption4.isColor = false;
                                backgroundOption4.isDrawable = true;
                                backgroundOption4.isDefault = false;
                                backgroundOption4.drawable = activity.puzzleView.getBackground();
                                activity.backgroundLayout.setVisibility(View.VISIBLE);
                            }
                            activity.gridRecycler.h0(0);
                            ((CollageAdapter) activity.gridRecycler.getAdapter()).selectedIndex = -1;
                            activity.gridRecycler.getAdapter().notifyDataSetChanged();
                            activity.styleRecycler.h0(0);
                            ((CollageAdapter) activity.styleRecycler.getAdapter()).selectedIndex = -1;
                            activity.styleRecycler.getAdapter().notifyDataSetChanged();
                            activity.currentTool = null;
                            activity.colorPanel.setVisibility(8);
                            return;
                        // Same mode mapping as the size tab, but isDefault is left as it was in
                        // modes 0 and 1, and backgroundLayout is not touched.
                        case R.id.btn_tab_style:
                            activity.slideDown(activity.secondPanel);
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.clearSelectionState();
                            activity.hideToolOptions();
                            activity.clearActiveTool();
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                BackgroundOption option = activity.backgroundOption;
                                option.isColor = true;
                                option.isDrawable = false;
                                // This cast has the same ColorDrawable requirement as the size
                                // tab.
                                option.colorValue = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                                activity.backgroundOption.drawable = null;
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                                BackgroundOption option2 = activity.backgroundOption;
                                option2.isColor = false;
                                option2.isDrawable = false;
                                option2.drawable = activity.puzzleView.getBackground();
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 3) {
                                BackgroundOption option3 = activity.backgroundOption;
                                option3.isColor = false;
                                option3.isDrawable = false;
                                option3.isDefault = true;
                                option3.drawable = activity.puzzleView.getBackground();
                            } else {
                                BackgroundOption option4 = activity.backgroundOption;
                                option4.isColor = false;
                                option4.isDrawable = true;
                                option4.isDefault = false;
                                option4.drawable = activity.puzzleView.getBackground();
                            }
                            activity.currentTool = null;
                            return;
                        case R.id.btn_tab_swap:
                            if (activity.isDirty) {
                                activity.isDirty = false;
                            }
                            if (activity.isDirty) {
                                activity.isDirty = false;
                            }
                            // Copies each piece's current drawable back into its entry and keeps
                            // the stored path. pieceEntries must be index-aligned with the pieces
                            // and at least as long.
                            for (int i = 0; i < activity.puzzleView.getPuzzlePieces().size(); i++) {
                                BitmapDrawable drawable = ((PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i)).drawable;
                                PieceBitmapEntry pieceBitmapEntry = (PieceBitmapEntry) activity.pieceEntries.get(i);
                                activity.pieceEntries.set(i, new PieceBitmapEntry(drawable, pieceBitmapEntry.path));
                            }
                            activity.pieceAdapter.selectItem(0, true);
                            activity.pieceAdapter.notifyDataSetChanged();
                            activity.pieceRecycler.getLayoutManager().C0(0);
                            activity.borderPanel.setVisibility(8);
                            activity.slideDown(activity.subPanel);
                            activity.subPanel.setVisibility(8);
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            // Clearing both handling pieces leaves no piece selected after the
                            // panel closes.
                            activity.puzzleView.setHandlingPiece(null);
                            activity.puzzleView.setPreviousHandlingPiece(null);
                            activity.puzzleView.invalidate();
                            activity.currentTool = null;
                            activity.clearSelectionState();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            // Padding goes back to the default value on leaving this tool.
                            activity.currentPadding = activity.defaultPadding;
                            return;
                        case R.id.btn_tab_template_grid:
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            activity.slideDown(activity.adjustPanel);
                            activity.clearSelectionState();
                            activity.hideToolOptions();
                            activity.clearActiveTool();
                            // Snapshots layout, radian, padding and aspect ratio from the view
                            // into the activity fields.
                            activity.currentLayout = activity.puzzleView.getPuzzleLayout();
                            activity.pieceRadian = activity.puzzleView.getPieceRadian();
                            activity.piecePadding = activity.puzzleView.getPiecePadding();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.aspectRatio = activity.puzzleView.getAspectRatio();
                            activity.aspectRatio = activity.puzzleView.getAspectRatio();
                            activity.currentTool = null;
                            return;
                        case R.id.btn_tick_sticker:
                            // Confirms the stickers by replacing the saved list with the view's
                            // current ones; the cleanup below compares against this list.
                            activity.stickers.clear();
                            activity.stickers.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.stickerControls.setVisibility(8);
                            activity.stickerPanelRoot.setVisibility(8);
                            activity.slideUp(activity.stickerMenu);
                            activity.slideDown(activity.stickerEditMenu);
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            activity.clearSelectionState();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.clearSelectionState();
                            activity.stickerOverlayView.setVisibility(8);
                            activity.currentTool = null;
                            return;
                        case R.id.btn_tick_text:
                            // The saved list is refreshed the same way when text is confirmed.
                            activity.stickers.clear();
                            activity.stickers.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.puzzleView.setLocked(true);
                            activity.textToolsPanel.setVisibility(8);
                            activity.bottomPanel.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.bottomPanel);
                            activity.clearSelectionState();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.textOverlayView.setVisibility(8);
                            activity.currentTool = null;
                            return;
                        default:
                            switch (id) {
                                // Makes the overlay tab the selected one and dims the grid and
                                // style tabs.
                                case 2131364182: {
                                    TypedValue typedValue = new TypedValue();
                                    // With resolveRefs true, data holds the colour value when the
                                    // theme attribute resolves to a colour.
                                    activity.getTheme().resolveAttribute(R.attr.text_secondary, typedValue, true);
                                    int i2 = typedValue.data;
                                    ArrayList pieceDrawables = new ArrayList();
                                    for (PuzzlePiece puzzlePiece : activity.puzzleView.getPuzzlePieces()) {
                                        pieceDrawables.add(puzzlePiece.drawable);
                                    }
                                    new CollageAdapter(activity.getApplicationContext(), activity, pieceDrawables, false).selectedIndex = -1;
                                    activity.overlayRecycler.setAdapter(activity.overlayAdapter);
                                    activity.overlayPanel.setVisibility(View.VISIBLE);
                                    activity.overlayTab.setBackgroundResource(R.drawable.sticker_tab_selected_bg);
                                    activity.overlayTab.setTextColor(activity.getResources().getColor(R.color.tabTextColor));
                                    activity.gridRecycler.setVisibility(8);
                                    activity.gridTab.setBackgroundResource(0);
                                    activity.gridTab.setTextColor(i2);
                                    activity.styleRecycler.setVisibility(8);
                                    activity.styleTab.setBackgroundResource(0);
                                    activity.styleTab.setTextColor(i2);
                                    return;
                                }
                                // tabGrid2 to tabGrid5 each hand off to their own activity method.
                                case R.id.tabGrid2:
                                    activity.onFirstOption();
                                    return;
                                case R.id.tabGrid3:
                                    activity.onSecondOption();
                                    return;
                                case R.id.tabGrid4:
                                    activity.onThirdOption();
                                    return;
                                case R.id.tabGrid5:
                                    activity.onFourthOption();
                                    return;
                                default:
                                    return;
                            }
                    }
            }
            // Shared cleanup: stickers added since the last confirm are dropped, so only the saved
            // ones remain.
            activity.clearSelectionState();
            if (!activity.puzzleView.getStickers().isEmpty()) {
                // Drop the stickers added after the saved sticker list was taken
                if (activity.stickers.size() != activity.puzzleView.getStickers().size()) {
                    activity.puzzleView.setHandlingSticker(null);
                    // Example: with 2 saved stickers and 5 in the view, removeStickers(2, 4) is
                    // called.
                    int lastIndex = activity.puzzleView.getStickers().size() - 1;
                    int savedCount = activity.stickers.size();
                    // With nothing saved, every sticker is removed.
                    if (savedCount == 0) {
                        activity.puzzleView.removeAllStickers();
                    } else {
                        activity.puzzleView.removeStickers(savedCount, lastIndex);
                    }
                }
                activity.puzzleView.setHandlingSticker(null);
            }
            activity.stickerPanelRoot.setVisibility(8);
            activity.slideUp(activity.stickerMenu);
            activity.slideDown(activity.stickerEditMenu);
            activity.bottomPanel.setVisibility(View.VISIBLE);
            activity.slideUp(activity.bottomPanel);
            activity.stickerOverlayView.setVisibility(8);
            activity.puzzleView.setTouchEnable(true);
            activity.clearSelectionState();
            activity.currentTool = null;
        } else {
            // text_secondary dims the tabs that are not selected; the grid tab gets tabTextColor
            // and the selected background.
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.text_secondary, typedValue, true);
            int i2 = typedValue.data;
            activity.gridRecycler.setVisibility(View.VISIBLE);
            activity.gridTab.setBackgroundResource(R.drawable.sticker_tab_selected_bg);
            activity.gridTab.setTextColor(activity.getResources().getColor(R.color.tabTextColor));
            activity.styleRecycler.setVisibility(8);
            activity.styleTab.setBackgroundResource(0);
            activity.styleTab.setTextColor(i2);
            activity.overlayPanel.setVisibility(8);
            activity.overlayTab.setBackgroundResource(0);
            activity.overlayTab.setTextColor(i2);
        }
    }
}
