package helpers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the editor's tab strip on the group the list shows: kind 0 the overlay list
 * and effect tabs, kind 1 the filter list and filter tabs. The tab indicator moves without
 * selecting the tab, so the tab listener does not scroll the list back.
 */
public class RecyclerScrollTabSync extends RecyclerView.OnScrollListener {
    public final PhotoEditorActivity activity;
    public final int kind;

    public RecyclerScrollTabSync(PhotoEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = kind == 0 ? activity.overlayLayoutManager : activity.filterLayoutManager;
        TabLayout tabs = kind == 0 ? activity.effectTabLayout : activity.filterTabLayout;
        int[] offsets = kind == 0 ? activity.getEffectTabOffsets() : activity.getFilterTabOffsets();
        int first = manager.findFirstVisibleItemPosition();
        if (first < 0 || offsets == null) return;
        int tab = 0;
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] <= first) tab = i;
        }
        if (tab < tabs.getTabCount()) tabs.setScrollPosition(tab, 0f, true);
    }
}
