package com.caltetix.photo.editor.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.BaseCategoryAdapter;

/**
 * A horizontal strip of tabs for a ViewPager: the adapter's currentItem follows the
 * pager, and the strip scrolls so the current tab is shown once the pager has moved past
 * positionThreshold of a page.
 */
public class RecyclerTabLayout extends RecyclerView {
    private BaseCategoryAdapter tabAdapter;
    private float positionThreshold = 0.6f;
    private final LinearLayoutManager layoutManager;
    // The pager set up through setUpWithAdapter; null until then (PhotoEditorLayoutRunnable reads it).
    public ViewPager viewPager;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
    }

    public void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }

    public void setUpWithAdapter(BaseCategoryAdapter adapter) {
        tabAdapter = adapter;
        ViewPager pager = adapter.getViewPager();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    if (offset >= positionThreshold) select(position + 1);
                    else if (offset <= 1f - positionThreshold) select(position);
                }

                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
            adapter.setCurrentIndicatorPosition(pager.getCurrentItem());
        }
        setAdapter(adapter);
        scrollToPosition(adapter.currentItem);
    }

    private void select(int position) {
        if (tabAdapter == null || position < 0 || position >= tabAdapter.getItemCount()) return;
        if (tabAdapter.currentItem != position) {
            tabAdapter.setCurrentIndicatorPosition(position);
            tabAdapter.notifyDataSetChanged();
            scrollToPosition(position);
        }
    }

    /** Marks the tab at position as current and scrolls the strip to it. */
    public void scrollToTab(int position) {
        select(position);
        scrollToPosition(position);
    }
}
