/*
 * Reacts to tab selection in a Material TabLayout by updating whatever is stored in target, with
 * kind choosing how target is cast and which branch runs. Kinds 0 and 1 page a ViewPager or
 * ViewPager2 to the tab's position. Several kinds scroll a list so the tab's category lands at its
 * start, unless that screen's busy flag is set. Others swap adapters or show one panel and hide
 * the rest. Kinds 4 and 5 tint the selected icon, and onTabUnselected restores the theme tint for
 * those two kinds only; any kind outside 0–14 is handled as a SquareFragment.
 */
package app.editor.tabs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.touch.GestureDetector2;
import app.touch.ScaleGestureListener;
import app.tools.ToolType;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.RatioActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;
import com.caltetix.photo.editor.activities.SquareActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

import app.editor.fragments.PhotoEditFragment;
import app.editor.fragments.SquareFragment;

import app.config.AppConfig;

import com.google.android.material.tabs.TabLayout;

import app.touch.TransformGestureListener;

public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
    /**
     * Picks the branch in both callbacks and must match the real class of target, because each
     * branch casts target and a mismatch throws ClassCastException.
     */
    public final int kind;

    /**
     * The pager, activity or fragment the tabs drive, held as Object so one listener class serves
     * every kind; the final field keeps a strong reference for the listener's lifetime.
     */
    public final Object target;

    /**
     * Nothing here checks that kind fits target's class, so a wrong pairing only fails when a tab
     * is first selected.
     */
    public TabSelectionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch reads tabItem.getPosition() as a zero-based index; in the branches with an
     * inner switch, a position that has no case changes nothing.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        switch (kind) {
            case 0: {
                // The one-argument setCurrentItem leaves the choice of animation to ViewPager,
                // while the ViewPager2 branch below always asks for a smooth scroll.
                int index = tabItem.getPosition();

                ((ViewPager) target).setCurrentItem(index);
                break;
            }
            case 1: {
                int position = tabItem.getPosition();

                ((ViewPager2) target).setCurrentItem(position, true);
                break;
            }
            case 2: {
                // Each of the four tabs pairs one adapter for mainList with one visible preview
                // image and a ToolType, and the divider shows only for tabs 1 and 2.
                BorderActivity target = (BorderActivity) this.target;
                switch (tabItem.getPosition()) {
                    case 0:
                        target.mainList.setAdapter(target.pixlabAdapter);
                        target.pixlabImage.setVisibility(View.VISIBLE);
                        target.cardImage.setVisibility(View.GONE);
                        target.previewImage.setVisibility(View.GONE);
                        target.shapeImage.setVisibility(View.GONE);
                        target.divider.setVisibility(View.GONE);
                        target.toolName = ToolType.PIXLAB;
                        break;
                    case 1:
                        target.mainList.setAdapter(target.cardAdapter);
                        target.pixlabImage.setVisibility(View.GONE);
                        target.cardImage.setVisibility(View.VISIBLE);
                        target.previewImage.setVisibility(View.GONE);
                        target.shapeImage.setVisibility(View.GONE);
                        target.divider.setVisibility(View.VISIBLE);
                        target.toolName = ToolType.PROFILE;
                        break;
                    case 2:
                        target.mainList.setAdapter(target.frameAdapter);
                        target.pixlabImage.setVisibility(View.GONE);
                        target.cardImage.setVisibility(View.GONE);
                        target.previewImage.setVisibility(View.VISIBLE);
                        target.shapeImage.setVisibility(View.GONE);
                        target.divider.setVisibility(View.VISIBLE);
                        target.toolName = ToolType.FRAME;
                        break;
                    case 3:
                        target.mainList.setAdapter(target.shapeAdapter);
                        target.pixlabImage.setVisibility(View.GONE);
                        target.cardImage.setVisibility(View.GONE);
                        target.previewImage.setVisibility(View.GONE);
                        target.shapeImage.setVisibility(View.VISIBLE);
                        target.divider.setVisibility(View.GONE);
                        target.toolName = ToolType.SHAPE;
                        break;
                }
                break;
            }
            case 3: {
                DripActivity target = (DripActivity) this.target;
                int position = tabItem.getPosition();
                // Scrolls the background list to the adapter index stored for this tab, and offset
                // 0 puts that item flush with the list's start edge; for example, with
                // categoryStarts {0, 12, 30}, tab 2 brings item 30 to the start. Nothing moves
                // while isProcessing is true, and the array needs an entry for every tab or the
                // lookup throws.
                if (!target.isProcessing)
                    target.backgroundLayoutManager.scrollToPositionWithOffset(target.categoryStarts[position], 0);
                break;
            }
            case 4: {
                EraserBgActivity target = (EraserBgActivity) this.target;
                // SRC_IN keeps the icon's shape and replaces its colour with tab_icon_selected;
                // getIcon() must not return null for any tab here, and onTabUnselected puts the
                // theme colour back.
                Drawable drawable = tabItem.getIcon();
                drawable.setColorFilter(target.getResources().getColor(R.color.tab_icon_selected), PorterDuff.Mode.SRC_IN);
                // With no eraserController, only the tint changes and the panels and touch
                // handling stay as they were.
                if (target.eraserController != null) {
                    int index = tabItem.getPosition();
                    // Tabs 0–3 give touches back to the eraser view by clearing the root listener
                    // and set MODE 1 to 4 in tab order, while tab 4 hands touches to the root
                    // layout instead.
                    switch (index) {
                        case 0: {
                            target.eraserController.setTouchEnabled(true);
                            target.rootLayout.setOnTouchListener(null);
                            target.eraserController.setMODE(1);
                            // invalidate() asks the view to redraw under the mode it was just
                            // given.
                            target.eraserController.invalidate();
                            // Each seek bar is set to 150 plus the controller offset, so an offset
                            // of -30 gives progress 120; tabs 0 and 3 both use hardnessSeekBar and
                            // eraseLayout and differ only in MODE.
                            target.hardnessSeekBar.setProgress(150 + target.eraserController.getOffset());
                            target.eraseLayout.setVisibility(View.VISIBLE);
                            target.restoreLayout.setVisibility(View.GONE);
                            target.bottomLayout.setVisibility(View.GONE);
                            break;
                        }
                        case 1: {
                            target.eraserController.setTouchEnabled(true);
                            target.rootLayout.setOnTouchListener(null);
                            target.eraserController.setMODE(2);
                            target.eraserController.invalidate();
                            // Tab 1 fills sizeSeekBar by the same 150 + offset rule and shows
                            // restoreLayout rather than eraseLayout.
                            target.sizeSeekBar.setProgress(150 + target.eraserController.getOffset());
                            target.eraseLayout.setVisibility(View.GONE);
                            target.restoreLayout.setVisibility(View.VISIBLE);
                            target.bottomLayout.setVisibility(View.GONE);
                            break;
                        }
                        case 2: {
                            target.eraserController.setTouchEnabled(true);
                            target.rootLayout.setOnTouchListener(null);
                            target.eraserController.setMODE(3);
                            target.eraserController.invalidate();
                            // Tab 2 is the only case that shows bottomLayout, with opacitySeekBar
                            // filled the same way.
                            target.opacitySeekBar.setProgress(150 + target.eraserController.getOffset());
                            target.eraseLayout.setVisibility(View.GONE);
                            target.restoreLayout.setVisibility(View.GONE);
                            target.bottomLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 3: {
                            target.eraserController.setTouchEnabled(true);
                            target.rootLayout.setOnTouchListener(null);
                            target.eraserController.setMODE(4);
                            target.eraserController.invalidate();
                            target.hardnessSeekBar.setProgress(150 + target.eraserController.getOffset());
                            target.eraseLayout.setVisibility(View.VISIBLE);
                            target.restoreLayout.setVisibility(View.GONE);
                            target.bottomLayout.setVisibility(View.GONE);
                            break;
                        }
                        case 4: {
                            target.eraserController.setTouchEnabled(false);
                            // Zoom and pan mode: the root layout handles touches instead of the eraser
                            ScaleGestureListener touchListener = new ScaleGestureListener();
                            // A fresh listener is built each time this tab is selected, starting
                            // with pointer id -1 and limited to scales from 0.5 to 8.0; its
                            // GestureDetector2 wraps a TransformGestureListener that points back
                            // to this same listener object.
                            touchListener.activePointerId = -1;
                            touchListener.detector = new GestureDetector2(new TransformGestureListener(touchListener));
                            touchListener.maxScale = 8.0F;
                            touchListener.minScale = 0.5F;
                            target.rootLayout.setOnTouchListener(touchListener);
                            // MODE 0 is set only by this tab, which is also the only one that
                            // hides all three tool panels.
                            target.eraserController.setMODE(0);
                            target.eraserController.invalidate();
                            target.eraseLayout.setVisibility(View.GONE);
                            target.restoreLayout.setVisibility(View.GONE);
                            target.bottomLayout.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;
            }
            case 5: {
                MirrorActivity target = (MirrorActivity) this.target;

                Drawable drawable = tabItem.getIcon();
                drawable.setColorFilter(target.getResources().getColor(R.color.tab_icon_selected), PorterDuff.Mode.SRC_IN);
                // Tab 0 logs TAB_2D and resets to the first 2D layout: overlay off, index and
                // highlight at 0, then a refresh using the stored view size; notifyDataSetChanged
                // rebinds the rows so the new selectedPosition shows.
                switch (tabItem.getPosition()) {
                    case 0:
                        target.tracker.logEvent("Mirror", "TAB_2D");
                        target.recyclerView.setAdapter(target.mirrorAdapter);
                        target.mirrorView.currentIndex = 0;
                        target.mirrorView.showOverlay = false;
                        target.mirrorView.refresh(target.viewWidth, target.viewHeight, true);
                        target.mirrorAdapter.selectedPosition = 0;
                        target.mirrorAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Tab 1 switches to flipAdapter, highlights its first item and loads
                        // mirror bitmap 0 through the static loadMirrorBitmap, leaving
                        // mirrorView.currentIndex as it was.
                        target.tracker.logEvent("Mirror", "TAB_3D");
                        target.recyclerView.setAdapter(target.flipAdapter);
                        target.flipAdapter.selectedPosition = 0;
                        target.flipAdapter.notifyDataSetChanged();
                        MirrorActivity.loadMirrorBitmap(target, 0);
                        break;
                }
                break;
            }
            case 6: {
                NeonActivity target = (NeonActivity) this.target;
                int position = tabItem.getPosition();

                // Same category jump as kind 3, using neonIndexBounds and the isProcessing guard.
                if (!target.isProcessing) target.layoutManager.scrollToPositionWithOffset(target.neonIndexBounds[position], 0);
                break;
            }
            case 7: {
                PresetActivity target = (PresetActivity) this.target;
                int position = tabItem.getPosition();

                // Same category jump, here guarded by busy and indexed into presetOffsets.
                if (!target.busy) target.layoutManager.scrollToPositionWithOffset(target.presetOffsets[position], 0);
                break;
            }
            case 8: {
                RatioActivity target = (RatioActivity) this.target;
                // Shows exactly one of four lists; only tabs 1 and 3 write mode2 (1 and 2), so
                // tabs 0 and 2 keep the last value, and selecting tab 3 and then tab 0 leaves
                // mode2 at 2.
                switch (tabItem.getPosition()) {
                    case 0:
                        target.filterList.setVisibility(View.VISIBLE);
                        target.frameList.setVisibility(View.GONE);
                        target.borderList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.GONE);
                        break;
                    case 1:
                        target.mode2 = 1;
                        target.borderList.setVisibility(View.VISIBLE);
                        target.filterList.setVisibility(View.GONE);
                        target.frameList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.GONE);
                        break;
                    case 2:
                        target.filterList.setVisibility(View.GONE);
                        target.frameList.setVisibility(View.VISIBLE);
                        target.borderList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.GONE);
                        break;
                    case 3:
                        target.mode2 = 2;
                        target.borderList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.VISIBLE);
                        target.filterList.setVisibility(View.GONE);
                        target.frameList.setVisibility(View.GONE);
                        break;
                }
                break;
            }
            case 9: {
                RemoveBgActivity target = (RemoveBgActivity) this.target;
                int position = tabItem.getPosition();
                // Same category jump, indexed into tabBreakpoints and skipped while isProcessing
                // is true.
                if (!target.isProcessing) target.bgLayoutManager.scrollToPositionWithOffset(target.tabBreakpoints[position], 0);
                break;
            }
            case 10: {
                RemoveBgObjectsActivity target = (RemoveBgObjectsActivity) this.target;
                int position = tabItem.getPosition();
                // Same category jump, indexed into tabBoundaries and skipped while isProcessing is
                // true.
                if (!target.isProcessing) target.backgroundLayoutManager.scrollToPositionWithOffset(target.tabBoundaries[position], 0);
                break;
            }
            case 11: {
                SquareActivity target = (SquareActivity) this.target;
                int position = tabItem.getPosition();

                // Scrolls to tabOffsets[position] only while pendingFlag is false; position must
                // fall inside the array.
                if (!target.pendingFlag)
                    target.layoutManager.scrollToPositionWithOffset(target.tabOffsets[position], 0);
                break;
            }
            case 12: {
                TemplateBgActivity target = (TemplateBgActivity) this.target;
                int position = tabItem.getPosition();

                // The jump goes through topLinearLayoutManager to gridRes[position] and is skipped
                // while saveBitmapBusy is true.
                if (!target.saveBitmapBusy)
                    target.topLinearLayoutManager.scrollToPositionWithOffset(target.gridRes[position], 0);
                break;
            }
            case 13: {
                TemplateBgFrameActivity target = (TemplateBgFrameActivity) this.target;
                int index = tabItem.getPosition();

                // The value taken from bgCategoryEndIndices is used as the item to bring to the
                // start, and nothing moves while isBusy is true.
                if (!target.isBusy)
                    target.layoutManager.scrollToPositionWithOffset(target.bgCategoryEndIndices[index], 0);
                break;
            }
            case 14: {
                PhotoEditFragment target = (PhotoEditFragment) this.target;
                int index = tabItem.getPosition();

                // Works like kind 8: one list shows per tab, and mode is written only by tab 1
                // (colorList, 1) and tab 3 (borderList, 2), so tabs 0 and 2 keep the earlier mode.
                switch (index) {
                    case 0: {
                        target.toolList.setVisibility(View.VISIBLE);
                        target.styleList.setVisibility(View.GONE);
                        target.colorList.setVisibility(View.GONE);
                        target.borderList.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        target.mode = 1;
                        target.colorList.setVisibility(View.VISIBLE);
                        target.toolList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.GONE);
                        target.borderList.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        target.toolList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.VISIBLE);
                        target.colorList.setVisibility(View.GONE);
                        target.borderList.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        target.mode = 2;
                        target.colorList.setVisibility(View.GONE);
                        target.borderList.setVisibility(View.VISIBLE);
                        target.toolList.setVisibility(View.GONE);
                        target.styleList.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
            }
            default: {
                SquareFragment target = (SquareFragment) this.target;
                int position = tabItem.getPosition();

                // Reached by every kind not in 0–14; the jump to tabStartIndexes[position] happens
                // only while adLoaded is false.
                if (!target.adLoaded)
                    target.layoutManager.scrollToPositionWithOffset(target.tabStartIndexes[position], 0);
                break;
            }
        }
    }
    /**
     * Only kinds 4 and 5 tinted the icon on selection, so only they restore it; all other kinds,
     * including those not listed, leave the switch with nothing done.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        switch(kind){
            case 0:case 1:case 2:case 3:case 6:case 7:case 8:case 9:break;
            case 4:
                // Kind 4 reads AppConfig.isDarkMode and kind 5 reads AppConfig.darkMode, and the
                // theme colour chosen overwrites the selected tint through SRC_IN.
                if (AppConfig.isDarkMode) {
                    tabItem.getIcon().setColorFilter(((EraserBgActivity) target).getResources().getColor(R.color.tab_icon_dark_theme), PorterDuff.Mode.SRC_IN);
                } else {
                    tabItem.getIcon().setColorFilter(((EraserBgActivity) target).getResources().getColor(R.color.tab_icon_light_theme), PorterDuff.Mode.SRC_IN);
                }
            break;
            case 5:
                if (AppConfig.darkMode) {
                    tabItem.getIcon().setColorFilter(((MirrorActivity) target).getResources().getColor(R.color.tab_icon_dark_theme), PorterDuff.Mode.SRC_IN);
                } else {
                    tabItem.getIcon().setColorFilter(((MirrorActivity) target).getResources().getColor(R.color.tab_icon_light_theme), PorterDuff.Mode.SRC_IN);
                }
            break;
        }
    }

    // A tab tapped again changes nothing (TabLayout.OnTabSelectedListener).
    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }
}
