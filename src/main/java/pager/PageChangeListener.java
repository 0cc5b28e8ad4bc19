/*
 * Keeps the editor's category tabs in step with the template pager: each page selection selects
 * the tab at the same index. Nothing happens when the tab strip is null, the position has no tab,
 * or that tab is already the selected one.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The all-in-one editor's template pager: the category tab follows the page shown.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PhotoEditorAllActivity activity;
    public final int kind;

    public PageChangeListener(PhotoEditorAllActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabs = activity.categoryTabs;
        if (tabs != null && position >= 0 && position < tabs.getTabCount() && tabs.getSelectedTabPosition() != position) {
            tabs.selectTab(tabs.getTabAt(position));
        }
    }
}
