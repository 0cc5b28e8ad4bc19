package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the older intro pager (OnBoardingActivity): one fragment a page, in the order added.
 * The caller may replace the list before adding pages.
 */
public class OnBoardingPagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The pager-adapter behaviour the caller asks for (1: only the current page is resumed, which
     * is how ViewPager2 treats its pages anyway).
     */
    public final int behavior;

    public OnBoardingPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int behavior) {
        super(fragmentManager, lifecycle);
        this.behavior = behavior;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
