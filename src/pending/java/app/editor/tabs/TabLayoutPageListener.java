/*
 * Keeps a TabLayout in step with a paging view while holding the layout only weakly, so every
 * callback does nothing once the layout has been collected. onPageScrollStateChanged records the
 * current and previous scroll states and copies the current one into the layout's U field.
 * onPageScrolled and onPageSelected use that pair of states to choose the flags they pass to
 * setScrollPosition and selectTab.
 */
package app.editor.tabs;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import pager.PageChangeCallback;

public final class TabLayoutPageListener extends PageChangeCallback {
    public final WeakReference layoutRef;
    public int scrollState;

    public int previousState;

    public TabLayoutPageListener(TabLayout layout) {
        this.layoutRef = new WeakReference(layout);
        scrollState = 0;
        previousState =0;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        previousState = scrollState;
        this.scrollState = i;
        TabLayout tab = (TabLayout)layoutRef.get();

        if (tab != null) {
            tab.U = this.scrollState;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        TabLayout tab = (TabLayout)layoutRef.get();

        if (tab != null) {
            int i3 = scrollState;
            tab.setScrollPosition(i, f, i3 != 2 || previousState == 1, (i3 != 2 || previousState != 0), false);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tab = (TabLayout)layoutRef.get();

        if (tab != null && tab.getSelectedTabPosition() != i && i < tab.getTabCount()) {
            int i2 = scrollState;

            boolean flag;
            // Passes true when the state is 0, or when it is 2 and came straight from 0; a
            // previous state of 1 followed by 2 gives false.
            if (i2 == 0 || (i2 == 2 && previousState == 0)) {
                flag = true;
            } else {
                flag = false;
            }
            tab.selectTab(tab.getTabAt(i), flag);
        }
    }
}
