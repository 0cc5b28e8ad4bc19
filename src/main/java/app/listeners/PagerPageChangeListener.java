/*
 * Keeps a sticker category adapter's selection in step with a ViewPager. Only page selection has
 * an effect: the selected page index is written to the adapter's selectedPos, and the adapter is
 * told to rebind. The position field picks a switch branch, but every branch does the same thing.
 * The scroll and scroll-state callbacks return at once.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import app.adapters.StickerCategoryAdapter;

public final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StickerCategoryAdapter adapter;
    /**
     * Set at construction; no branch below gives a different value a different effect.
     */
    public final int position;

    public PagerPageChangeListener(StickerCategoryAdapter stickerCategoryAdapter, int position) {
        this.position = position;
        this.adapter = stickerCategoryAdapter;
    }

    private void onPageOffsetEnd(float offset, int page, int offsetPixels) {
    }

    private void onPageOffsetFull(float offset, int page, int offsetPixels) {
    }

    private void onPageOffsetMid(float offset, int page, int offsetPixels) {
    }

    private void onPageOffsetStart(float offset, int page, int offsetPixels) {
    }

    private void onScrollDragging(int state) {
    }

    private void onScrollHidden(int state) {
    }

    private void onScrollIdle(int state) {
    }

    private void onScrollSettling(int state) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Every case returns at once, so a change of scroll state changes nothing here.
        switch (position) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are ignored; only onPageSelected updates the adapter.
        switch (position) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int page) {
        switch (position) {
            case 0:
                StickerCategoryAdapter stickerCategoryAdapter = this.adapter;
                // Example: swiping to the third page calls this with page 2, so selectedPos
                // becomes 2, and notifyDataSetChanged makes the adapter rebind its items with that
                // value.
                stickerCategoryAdapter.selectedPos = page;
                stickerCategoryAdapter.notifyDataSetChanged();
                stickerCategoryAdapter.notifyDataSetChanged();
                return;
            case 1:
                StickerCategoryAdapter stickerCategoryAdapter2 = this.adapter;
                stickerCategoryAdapter2.selectedPos = page;
                stickerCategoryAdapter2.notifyDataSetChanged();
                stickerCategoryAdapter2.notifyDataSetChanged();
                return;
            case 2:
                StickerCategoryAdapter stickerCategoryAdapter3 = this.adapter;
                stickerCategoryAdapter3.selectedPos = page;
                stickerCategoryAdapter3.notifyDataSetChanged();
                stickerCategoryAdapter3.notifyDataSetChanged();
                return;
            default:
                StickerCategoryAdapter stickerCategoryAdapter4 = this.adapter;
                stickerCategoryAdapter4.selectedPos = page;
                stickerCategoryAdapter4.notifyDataSetChanged();
                stickerCategoryAdapter4.notifyDataSetChanged();
                return;
        }
    }
}
