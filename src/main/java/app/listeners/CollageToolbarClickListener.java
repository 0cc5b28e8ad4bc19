/*
 * Handles the clicks of the collage screen's toolbar buttons, panels and tabs, dispatching on the
 * view id through three nested switches. The pattern tab is tested first and handled apart from
 * the switches. Most other ids close a panel: they slide it down, bring the tool list back, unlock
 * touch on the puzzle view and clear the activity's current tool. Several of them also copy what
 * was edited (layout, padding, background option, stickers, piece drawables) into activity fields.
 * All state read and written lives on the activity passed at construction.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import app.adapters.BackgroundOption;
import adapters.BackgroundViewAdapter;
import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import app.tools.ToolType;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.ArrayList;

public final class CollageToolbarClickListener implements View.OnClickListener {
    /**
     * Activity whose public fields and methods every branch reads and mutates.
     */
    private final CollageMakerActivity activity;

    public CollageToolbarClickListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every case returns except view_03b3 and onBackPressed_2. Those two break and then run
        // the shared sticker cleanup below the switch.
        int id = view.getId();
        CollageMakerActivity activity = this.activity;
        // The pattern tab skips every switch and is handled in the final else branch.
        if (id != R.id.tvPatternTab) {
            switch (id) {
                // Scrolls both background pickers back to the top and sets their selection to -1,
                // meaning no item, before going back.
                case R.id.view_03b1:
                    activity.rvPatterns.scrollToPosition(0);
                    ((BackgroundViewAdapter) activity.rvPatterns.getAdapter()).selectedIndex = -1;
                    activity.rvPatterns.getAdapter().notifyDataSetChanged();
                    activity.rvColors.scrollToPosition(0);
                    ((BackgroundViewAdapter) activity.rvColors.getAdapter()).selectedIndex = -1;
                    activity.rvColors.getAdapter().notifyDataSetChanged();
                    activity.anchorContainerBelowHeader();
                    activity.showTopBar();
                    activity.onBackPressed();
                    return;
                case R.id.toggleOpenButton:
                    activity.anchorContainerBelowHeader();
                    activity.onBackPressed();
                    return;
                // Puts back into each piece a drawable built from the bitmap stored in
                // pieceBitmaps at the same index, the entries the view_03bc branch writes. Then it
                // hides the filter panel and resets the filter list to position 0.
                case R.id.view_03b3:
                    if (activity.isDirty) {
                        activity.isDirty = false;
                    }
                    // Index i is used in both pieceBitmaps and the view's piece list, so the view
                    // must hold at least as many pieces as there are stored entries.
                    for (int i = 0; i < activity.pieceBitmaps.size(); i++) {
                        Bitmap bitmap = ((PieceBitmapEntry) activity.pieceBitmaps.get(i)).drawable.getBitmap();
                        // Each piece gets a new BitmapDrawable with anti-aliasing and bitmap
                        // filtering on; the bitmap object itself is the one held by the stored
                        // entry.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                        bitmapDrawable.setAntiAlias(true);
                        bitmapDrawable.setFilterBitmap(true);
                        PuzzlePiece puzzlePiece = (PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i);
                        puzzlePiece.setDrawable(bitmapDrawable);
                    }
                    activity.puzzleView.invalidate();
                    activity.filterPanel.setVisibility(View.GONE);
                    // The shared tail after the switch later sets currentTool to null, so PIECE
                    // does not survive this click.
                    activity.currentTool = ToolType.PIECE;
                    activity.filterAdapter.setSelectedPosition(0, true);
                    activity.filterAdapter.notifyDataSetChanged();
                    activity.rvFilters.getLayoutManager().scrollToPosition(0);
                    activity.puzzleView.setLocked(true);
                    activity.puzzleView.setTouchEnable(true);
                    break;
                case R.id.view_03b2:
                    activity.showTopBar();
                    activity.onBackPressed();
                    return;
                // Does nothing itself, so only the shared sticker cleanup after the switch runs.
                case R.id.onBackPressed_2:
                    break;
                case R.id.view_03b6:
                    activity.onBackPressed();
                    return;
                // Ids not matched by the first switch are tried in a second one, and then in a
                // third.
                default:
                    switch (id) {
                        case R.id.view_03ba:
                            // Closes the background panel; the puzzle view's background mode then
                            // decides how the activity's backgroundOption is rewritten from the
                            // view's current background.
                            activity.slideDown(activity.backgroundPanel);
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            activity.showTopBar();
                            activity.anchorContainerAboveTools();
                            activity.anchorContainerBelowHeader();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            // Mode 0 is a plain color: the background is cast to ColorDrawable to
                            // read its color, so this mode requires a ColorDrawable background.
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                BackgroundOption backgroundOption = activity.backgroundOption;
                                backgroundOption.isColor = true;
                                backgroundOption.isDrawable = false;
                                backgroundOption.isDefault = false;
                                backgroundOption.colorValue = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                                activity.backgroundOption.drawable = null;
                                activity.blurSeekBarLayout.setVisibility(View.GONE);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                                BackgroundOption backgroundOption2 = activity.backgroundOption;
                                backgroundOption2.isColor = false;
                                backgroundOption2.isDrawable = false;
                                backgroundOption2.isDefault = false;
                                backgroundOption2.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekBarLayout.setVisibility(View.GONE);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 3) {
                                BackgroundOption backgroundOption3 = activity.backgroundOption;
                                backgroundOption3.isColor = false;
                                backgroundOption3.isDefault = true;
                                backgroundOption3.isDrawable = false;
                                backgroundOption3.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekBarLayout.setVisibility(View.GONE);
                            } else {
                                BackgroundOption backgroundOption4 = activity.backgroundOption;
                                backgroundOption4.isColor = false;
                                backgroundOption4.isDrawable = true;
                                backgroundOption4.isDefault = false;
                                backgroundOption4.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekBarLayout.setVisibility(View.VISIBLE);
                            }
                            // Same picker reset as the first case: both lists scroll to the top
                            // with no item selected.
                            activity.rvPatterns.scrollToPosition(0);
                            ((BackgroundViewAdapter) activity.rvPatterns.getAdapter()).selectedIndex = -1;
                            activity.rvPatterns.getAdapter().notifyDataSetChanged();
                            activity.rvColors.scrollToPosition(0);
                            ((BackgroundViewAdapter) activity.rvColors.getAdapter()).selectedIndex = -1;
                            activity.rvColors.getAdapter().notifyDataSetChanged();
                            activity.currentTool = null;
                            activity.backgroundPanel.setVisibility(View.GONE);
                            return;
                        // Closes the blur panel with the same background snapshot as above, with
                        // two differences. isDefault is written only for mode 3 and the last case,
                        // so modes 0 and 1 keep its previous value. The visibility of the blur
                        // seek bar is left unchanged.
                        case R.id.view_03bb:
                            activity.slideDown(activity.blurPanel);
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.showTopBar();
                            activity.anchorContainerAboveTools();
                            activity.anchorContainerBelowHeader();
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                BackgroundOption option = activity.backgroundOption;
                                option.isColor = true;
                                option.isDrawable = false;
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
                        // Keeps the filtered result: each piece's current drawable replaces the
                        // pieceBitmaps entry at the same index, and that entry's path is reused.
                        // The view_03b3 branch reads these entries back.
                        case R.id.view_03bc:
                            if (activity.isDirty) {
                                activity.isDirty = false;
                            }
                            if (activity.isDirty) {
                                activity.isDirty = false;
                            }
                            // Index i runs over the view's pieces and is used in pieceBitmaps, so
                            // pieceBitmaps needs at least as many entries as there are pieces.
                            for (int i = 0; i < activity.puzzleView.getPuzzlePieces().size(); i++) {
                                BitmapDrawable drawable = ((PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i)).drawable;
                                PieceBitmapEntry pieceBitmapEntry = (PieceBitmapEntry) activity.pieceBitmaps.get(i);
                                activity.pieceBitmaps.set(i, new PieceBitmapEntry(drawable, pieceBitmapEntry.path));
                            }
                            activity.filterAdapter.setSelectedPosition(0, true);
                            activity.filterAdapter.notifyDataSetChanged();
                            activity.rvFilters.getLayoutManager().scrollToPosition(0);
                            activity.filterIntensitySeekBar.setVisibility(View.GONE);
                            activity.slideDown(activity.filterPanel);
                            activity.filterPanel.setVisibility(View.GONE);
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            // Both the handling and the previous handling piece are cleared, so no
                            // piece is selected when the view redraws.
                            activity.puzzleView.setHandlingPiece(null);
                            activity.puzzleView.setPreviousHandlingPiece(null);
                            activity.puzzleView.invalidate();
                            activity.currentTool = null;
                            activity.showTopBar();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            // Padding is reset to defaultPadding once the filter panel closes.
                            activity.currentPadding = activity.defaultPadding;
                            return;
                        // Closes the layout panel and copies the view's current layout, piece
                        // radian, piece padding and aspect ratio into activity fields.
                        case R.id.toggleClosedButton:
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            activity.slideDown(activity.layoutPanel);
                            activity.showTopBar();
                            activity.anchorContainerAboveTools();
                            activity.anchorContainerBelowHeader();
                            activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
                            activity.savedPieceRadian = activity.puzzleView.getPieceRadian();
                            activity.savedPiecePadding = activity.puzzleView.getPiecePadding();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.ratio = activity.puzzleView.getAspectRatio();
                            activity.ratio = activity.puzzleView.getAspectRatio();
                            activity.currentTool = null;
                            return;
                        // Replaces the sticker snapshot with the stickers now on the view, so the
                        // shared cleanup below keeps these stickers when it later drops newer
                        // ones.
                        case R.id.view_03be:
                            activity.savedStickers.clear();
                            activity.savedStickers.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.stickerAlphaSeekBar.setVisibility(View.GONE);
                            activity.stickerPickerLayout.setVisibility(View.GONE);
                            activity.slideUp(activity.stickerOptionsLayout);
                            activity.slideDown(activity.stickerPanel);
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            activity.showTopBar();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.showTopBar();
                            activity.imgAddSticker.setVisibility(View.GONE);
                            activity.currentTool = null;
                            return;
                        // Same sticker snapshot as the sticker panel, taken when the text panel
                        // and text edit layout are closed.
                        case R.id.view_03bf:
                            activity.savedStickers.clear();
                            activity.savedStickers.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.puzzleView.setLocked(true);
                            activity.textPanel.setVisibility(View.GONE);
                            activity.rvTools.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.rvTools);
                            activity.showTopBar();
                            activity.puzzleView.setLocked(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.textEditLayout.setVisibility(View.GONE);
                            activity.currentTool = null;
                            return;
                        default:
                            switch (id) {
                                // Builds a new adapter from the drawables of the current pieces
                                // and shows it in rvFilterOther. It also marks the image tab as
                                // selected and gives the pattern and color tabs no background and
                                // the theme's secondary text color.
                                case R.id.tvImageTab: {
                                    TypedValue typedValue = new TypedValue();
                                    // resolveAttribute with resolveRefs set to true follows
                                    // references, so typedValue.data holds the final color value.
                                    activity.getTheme().resolveAttribute(R.attr.text_secondary, typedValue, true);
                                    int i2 = typedValue.data;
                                    ArrayList pieceDrawables = new ArrayList();
                                    for (PuzzlePiece puzzlePiece : activity.puzzleView.getPuzzlePieces()) {
                                        pieceDrawables.add(puzzlePiece.drawable);
                                    }
                                    BackgroundViewAdapter pieceAdapter = new BackgroundViewAdapter(activity.getApplicationContext(), activity, pieceDrawables, false);
                                    pieceAdapter.selectedIndex = -1;
                                    activity.rvFilterOther.setAdapter(pieceAdapter);
                                    activity.imageBackgroundLayout.setVisibility(View.VISIBLE);
                                    activity.tvImageTab.setBackgroundResource(R.drawable.sticker_tab_selected_bg);
                                    activity.tvImageTab.setTextColor(activity.getResources().getColor(R.color.tabTextColor));
                                    activity.rvPatterns.setVisibility(View.GONE);
                                    activity.tvPatternTab.setBackgroundResource(0);
                                    activity.tvPatternTab.setTextColor(i2);
                                    activity.rvColors.setVisibility(View.GONE);
                                    activity.tvColorTab.setBackgroundResource(0);
                                    activity.tvColorTab.setTextColor(i2);
                                    return;
                                }
                                case R.id.tvBorderTab:
                                    activity.showBorderTab();
                                    return;
                                case R.id.tvLayoutTab:
                                    activity.showLayoutTab();
                                    return;
                                case R.id.tvRatioTab:
                                    activity.showRatioTab();
                                    return;
                                case R.id.tvColorTab:
                                    activity.showColorTab();
                                    return;
                                // Ids matched by no switch are ignored.
                                default:
                                    return;
                            }
                    }
            }
            // Shared tail, reached only from view_03b3 and onBackPressed_2: it removes unsaved
            // stickers and closes the sticker panel.
            activity.showTopBar();
            if (!activity.puzzleView.getStickers().isEmpty()) {
                // Drop the stickers added after the saved sticker list was taken
                if (activity.savedStickers.size() != activity.puzzleView.getStickers().size()) {
                    activity.puzzleView.setHandlingSticker(null);
                    // Example: with 2 stickers saved and 5 on the view, removeStickers receives 2
                    // and 4, the first index added after the snapshot and the last index.
                    int lastIndex = activity.puzzleView.getStickers().size() - 1;
                    int savedCount = activity.savedStickers.size();
                    // A saved count of 0 means every sticker on the view is new, so all of them
                    // are removed instead of passing a range.
                    if (savedCount == 0) {
                        activity.puzzleView.removeAllStickers();
                    } else {
                        activity.puzzleView.removeStickers(savedCount, lastIndex);
                    }
                }
                activity.puzzleView.setHandlingSticker(null);
            }
            activity.stickerPickerLayout.setVisibility(View.GONE);
            activity.slideUp(activity.stickerOptionsLayout);
            activity.slideDown(activity.stickerPanel);
            activity.rvTools.setVisibility(View.VISIBLE);
            activity.slideUp(activity.rvTools);
            activity.imgAddSticker.setVisibility(View.GONE);
            activity.puzzleView.setTouchEnable(true);
            activity.showTopBar();
            activity.currentTool = null;
        } else {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.text_secondary, typedValue, true);
            int i2 = typedValue.data;
            activity.rvPatterns.setVisibility(View.VISIBLE);
            activity.tvPatternTab.setBackgroundResource(R.drawable.sticker_tab_selected_bg);
            activity.tvPatternTab.setTextColor(activity.getResources().getColor(R.color.tabTextColor));
            activity.rvColors.setVisibility(View.GONE);
            activity.tvColorTab.setBackgroundResource(0);
            activity.tvColorTab.setTextColor(i2);
            activity.imageBackgroundLayout.setVisibility(View.GONE);
            activity.tvImageTab.setBackgroundResource(0);
            activity.tvImageTab.setTextColor(i2);
        }
    }
}
