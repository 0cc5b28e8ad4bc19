package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Base of the adapters a RecyclerTabLayout shows: one tab per page of viewPager;
 * currentItem is the page the pager shows.
 */
public abstract class BaseCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ViewPager viewPager;
    public int currentItem;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentIndicatorPosition(int position) {
        currentItem = position;
    }
}
