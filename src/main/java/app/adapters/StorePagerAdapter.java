/*
 * Supplies the three store tabs to a ViewPager: StoreItemsFragment instances for filter, sticker
 * and overlay items, with titles from string resources in the same order. getCount fixes the page
 * count at 3, and both getItem and getPageTitle treat every position past 1 as the overlay page.
 */
package app.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor.fragments.StoreItemsFragment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StoreActivity;

public final class StorePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final StoreActivity activity;
    /**
     * Holds live pages only: instantiateItem adds the fragment the pager actually uses, and
     * destroyItem removes it.
     */
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public StorePagerAdapter(FragmentManager fragmentManager, StoreActivity activity) {
        super(fragmentManager, 0);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new StoreItemsFragment("filter");
        }
        if (position == 1) {
            return new StoreItemsFragment("stickers");
        }
        return new StoreItemsFragment("overlay");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.activity.getString(R.string.filters);
        }
        if (position == 1) {
            return this.activity.getString(R.string.stickers);
        }
        return this.activity.getString(R.string.overlays);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment that the fragment manager already holds instead of
        // calling getItem, so the map records this result rather than what getItem built.
        Object item = super.instantiateItem(container, position);
        this.fragmentsByPosition.put(position, (Fragment) item);
        return item;
    }
}
