/*
 * Handles a tap on a FilterAdapter row. It stores the row's layout position as selectedPosition,
 * reports that position to listener.onResult together with the config and name of the FilterItem
 * at that index, and then rebinds every row. Both item lookups index by selectedPosition, so it
 * must be set before the call.
 */
package app.adapters;

import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final FilterViewHolder holder;

    public ItemSelectClickListener(FilterViewHolder filterViewHolder) {
        this.holder = filterViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        FilterViewHolder viewHolder = this.holder;
        viewHolder.owner.selectedPosition = viewHolder.getLayoutPosition();
        FilterAdapter filterAdapter = this.holder.owner;
        filterAdapter.listener.onResult(filterAdapter.selectedPosition, ((app.data.FilterItem) filterAdapter.filterItems.get(filterAdapter.selectedPosition)).config, ((app.data.FilterItem) this.holder.owner.filterItems.get(this.holder.owner.selectedPosition)).name);
        this.holder.owner.notifyDataSetChanged();
    }
}
