/*
 * Pager adapter over a fragment list that callers fill. The page count is the list size, and page
 * i is fragment i. The titles and tabIds lists start empty and are not read here.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public final int mode;
    public final ArrayList fragments;
    public final ArrayList titles;
    public final ArrayList tabIds;

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        // Both constructors pass behavior 0 to the superclass. The int argument only sets mode,
        // and every mode gives the same results.
        super(fragmentManager, 0);
        mode = 2;
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.tabIds = new ArrayList();
    }

    public FragmentTabAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, 0);
        mode = behavior;
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.tabIds = new ArrayList();
    }

    @Override
    public final Fragment getItem(int i) {
        switch (this.mode) {
            case 0:
                return (Fragment) this.fragments.get(i);
            case 1:
                return (Fragment) this.fragments.get(i);
        }
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.fragments.size();
            case 1:
                return this.fragments.size();
        }
        return this.fragments.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        switch (this.mode) {
            case 0:
                return -2;
            case 1:
                return -2;
        }
        return -2;
    }
}
