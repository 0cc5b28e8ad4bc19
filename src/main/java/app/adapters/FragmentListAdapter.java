/*
 * Feeds a ViewPager2 from a list of fragments that the caller fills. createFragment returns the
 * stored instance at that index, and the item count is the list size. getFragmentAt checks the
 * range and returns a new empty Fragment instead of throwing, for example for index 3 of a
 * three-fragment list.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    public final Fragment getFragmentAt(int i) {
        if (i >= 0 && i < this.fragments.size()) {
            return (Fragment) this.fragments.get(i);
        }
        return new Fragment();
    }
}
