package androidx.recyclerview.widget;

import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The app's scroll listener for the category lists, which the minifier moved into this package.
 * While the user scrolls a list of items grouped by category, the tab of the category of the first
 * visible item is marked, without firing the tab listener (which
 * would scroll the list back to the start of that category).
 * Kinds: 1 Drip backgrounds, 2 Neon, 3 Preset, 4 RemoveBg backgrounds, 5 RemoveBgObjects backgrounds,
 * 6 SquareActivity and 9 SquareFragment (the shapes' tab starts, as TabSelectionHandler scrolls to them),
 * 7 TemplateBg and 8 TemplateBgFrame backgrounds (gridRes, bgCategoryEndIndices, as its kinds 12 and 13 do).
 * Kind 10, the template grid (a staggered grid): at the bottom, the next page is shown, as kind 11.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public CategoryScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Kind 11, the toonify grid (a staggered grid): at the bottom, the next page is shown.
        if (kind == 11) {
            app.editor.fragments.ToonifyFragment fragment = (app.editor.fragments.ToonifyFragment) target;
            if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.items != null && fragment.pageItems.size() < fragment.items.size()) {
                fragment.pageItems.addAll(fragment.getPage(fragment.pageIndex, fragment.pageSize));
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }
        if (kind == 10) {
            com.caltetix.photo.editor.fragment.TemplateFragment fragment = (com.caltetix.photo.editor.fragment.TemplateFragment) target;
            if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.templates != null && fragment.displayedTemplates.size() < fragment.templates.size()) {
                fragment.displayedTemplates.addAll(fragment.getPageItems(fragment.pageIndex, fragment.pageSize));
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || (dx == 0 && dy == 0)) {
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        // Item 0 is the picker / eraser entry, so asset n sits at adapter position n.
        int asset = Math.max(0, first - 1);
        switch (kind) {
            case 1: {
                DripActivity activity = (DripActivity) target;
                mark(activity.tabLayout, DripActivity.findCategory(asset, activity.categoryStarts));
                break;
            }
            case 2: {
                NeonActivity activity = (NeonActivity) target;
                mark(activity.tabLayout, NeonActivity.findBoundIndex(asset, activity.neonIndexBounds));
                break;
            }
            case 3: {
                PresetActivity activity = (PresetActivity) target;
                mark(activity.tabLayout, lastAtOrBefore(first, activity.presetOffsets));
                break;
            }
            case 4: {
                RemoveBgActivity activity = (RemoveBgActivity) target;
                mark(activity.tabLayout, RemoveBgActivity.findTabIndex(asset, activity.tabBreakpoints));
                break;
            }
            case 5: {
                RemoveBgObjectsActivity activity = (RemoveBgObjectsActivity) target;
                mark(activity.categoryTabs, RemoveBgObjectsActivity.findRangeIndex(asset, activity.tabBoundaries));
                break;
            }
            case 6: {
                com.caltetix.photo.editor.activities.SquareActivity activity = (com.caltetix.photo.editor.activities.SquareActivity) target;
                mark(activity.tabLayout, lastAtOrBefore(first, activity.tabOffsets));
                break;
            }
            case 7: {
                com.caltetix.photo.editor.activities.TemplateBgActivity activity = (com.caltetix.photo.editor.activities.TemplateBgActivity) target;
                mark(activity.tabLayout, lastAtOrBefore(first, activity.gridRes));
                break;
            }
            case 8: {
                com.caltetix.photo.editor.activities.TemplateBgFrameActivity activity = (com.caltetix.photo.editor.activities.TemplateBgFrameActivity) target;
                mark(activity.categoryTabs, lastAtOrBefore(first, activity.bgCategoryEndIndices));
                break;
            }
            case 9: {
                app.editor.fragments.SquareFragment fragment = (app.editor.fragments.SquareFragment) target;
                mark(fragment.tabs, lastAtOrBefore(first, fragment.tabStartIndexes));
                break;
            }
            default:
                break;
        }
    }

    /** The index of the last start that is at or before position. */
    private static int lastAtOrBefore(int position, int[] starts) {
        int index = 0;
        for (int i = 0; i < starts.length; i++) {
            if (starts[i] <= position) {
                index = i;
            }
        }
        return index;
    }

    private static void mark(TabLayout tabs, int index) {
        if (tabs == null || index < 0 || index >= tabs.getTabCount() || tabs.getSelectedTabPosition() == index) {
            return;
        }
        tabs.setScrollPosition(index, 0f, true);
    }
}
