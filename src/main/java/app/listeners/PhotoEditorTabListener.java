/*
 * Tab listener for the photo editor, whose mode picks which tab row it serves. Mode 0 switches
 * between the paint brush setup and a color palette brush. Mode 1 scrolls the effect list, and any
 * other mode scrolls the filter list, to the offset stored for the tab. Both scrolls are skipped
 * while the activity's isTabScrolling flag is set. Unselect and reselect do nothing.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import app.adapters.ColorPaletteAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

public final class PhotoEditorTabListener implements TabLayout.OnTabSelectedListener {
    public final int mode;
    public final PhotoEditorActivity activity;

    public PhotoEditorTabListener(PhotoEditorActivity photoEditorActivity, int i) {
        this.mode = i;
        this.activity = photoEditorActivity;
    }

    public void onTabUnselected(Tab tabItem) {
    }

    private void onItemAdded(Tab tabItem) {
    }

    private void onItemRemoved(Tab tabItem) {
    }

    @Override
    public final void onTabSelected(Tab tabItem) {
        switch (this.mode) {
            case 0:
                int i = tabItem.getPosition();
                PhotoEditorActivity photoEditorActivity = this.activity;
                // Position 0 hands over to setupPaintBrush. Position 1 sets up the palette brush
                // here. Other positions do nothing.
                if (i == 0) {
                    photoEditorActivity.setupPaintBrush();
                    return;
                } else if (i == 1) {
                    // Effect type 2 and brush type 2 are set together so the activity state and
                    // the presenter agree on the brush.
                    photoEditorActivity.selectedEffectType = 2;
                    photoEditorActivity.brushRecycler.scrollToPosition(0);
                    photoEditorActivity.brushRecycler.setAdapter(new ColorPaletteAdapter(photoEditorActivity, photoEditorActivity));
                    // The adapter just installed is read back, its first entry is marked selected,
                    // and it is refreshed so the list shows that choice.
                    ColorPaletteAdapter colorPaletteAdapter = (ColorPaletteAdapter) photoEditorActivity.brushRecycler.getAdapter();
                    if (colorPaletteAdapter != null) {
                        colorPaletteAdapter.selectedIndex = 0;
                    }
                    if (colorPaletteAdapter != null) {
                        colorPaletteAdapter.notifyDataSetChanged();
                    }
                    photoEditorActivity.undoRedoView.setVisibility(View.GONE);
                    // Resets adjustSeekBarA to 100 and the brush size to 20, hides undo/redo, and
                    // turns brush drawing on.
                    photoEditorActivity.adjustSeekBarA.setProgress(100);
                    photoEditorActivity.editorPresenter.setBrushType(2);
                    photoEditorActivity.editorPresenter.setBrushDrawingMode(true);
                    photoEditorActivity.brushSizeSeekBar.setProgress(20);
                    return;
                } else {
                    return;
                }
            case 1:
                int effectTabPosition = tabItem.getPosition();
                PhotoEditorActivity photoEditorActivity2 = this.activity;
                if (!photoEditorActivity2.isTabScrolling) {
                    // The offsets array needs an entry for every tab position. Offset 0 aligns
                    // that item with the start of the list.
                    photoEditorActivity2.overlayLayoutManager.scrollToPositionWithOffset(photoEditorActivity2.getEffectTabOffsets()[effectTabPosition], 0);
                    return;
                }
                return;
            default:
                int filterTabPosition = tabItem.getPosition();
                PhotoEditorActivity photoEditorActivity3 = this.activity;
                if (!photoEditorActivity3.isTabScrolling) {
                    // Same as mode 1, but against the filter list and its offsets.
                    photoEditorActivity3.filterLayoutManager.scrollToPositionWithOffset(photoEditorActivity3.getFilterTabOffsets()[filterTabPosition], 0);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTabReselected(Tab tabItem) {
        // Reading mode has no effect, so reselecting a tab does nothing in any mode.
        int i = this.mode;
    }
}
