/*
 * Handles a tap on a FilterAdapter row. It stores the row's layout position as selectedPosition,
 * passes it to filterListener.onPositionChanged, and then rebinds every row so the highlight
 * moves. The position is stored first so that both the callback and the rebind see it.
 */
package app.adapters;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final FilterViewHolder holder;

    public ItemActionClickListener(FilterViewHolder filterViewHolder) {
        this.holder = filterViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        FilterViewHolder viewHolder = this.holder;
        viewHolder.owner.selectedPosition = viewHolder.getLayoutPosition();
        FilterAdapter filterAdapter = this.holder.owner;
        filterAdapter.filterListener.onPositionChanged(filterAdapter.selectedPosition);
        this.holder.owner.notifyDataSetChanged();
    }
}
