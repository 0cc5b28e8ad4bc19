/*
 * Handles a tap on a category tab in MultiViewTypeAdapter. It tells the CatViewpagerActivity held
 * in the adapter's data field to show page pageIndex, stores the holder's layout position as
 * selectedPosition, and rebinds every row so the highlight follows. The cast fails unless data
 * holds that activity.
 */
package app.adapters;

import android.view.View;

import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.activities.CatViewpagerActivity;

public final class CategoryTabClickListener implements View.OnClickListener {
    public final CategoryViewHolder holder;
    public final int pageIndex;
    public final MultiViewTypeAdapter adapter;

    public CategoryTabClickListener(MultiViewTypeAdapter multiViewTypeAdapter, int pageIndex, CategoryViewHolder categoryViewHolder) {
        this.adapter = multiViewTypeAdapter;
        this.pageIndex = pageIndex;
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MultiViewTypeAdapter multiViewTypeAdapter = this.adapter;
        ((CatViewpagerActivity) multiViewTypeAdapter.data).setSelectedPosition(this.pageIndex);
        multiViewTypeAdapter.selectedPosition = this.holder.getLayoutPosition();
        multiViewTypeAdapter.notifyDataSetChanged();
    }
}
