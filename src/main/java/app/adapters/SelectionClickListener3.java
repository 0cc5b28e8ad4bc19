/*
 * Handles a tap on an AlbumAdapter row: it makes the tapped row the selection, sends that row's
 * ToolType to the adapter's listener, then redraws the list.
 */
package app.adapters;

import android.view.View;

public final class SelectionClickListener3 implements View.OnClickListener {
    public final SelectionHolder holder;

    public SelectionClickListener3(SelectionHolder SelectionHolder) {
        this.holder = SelectionHolder;
    }

    @Override
    public void onClick(View v) {
        // Set before the lookup, because the entry is read back through selectedPosition.
        holder.adapter.selectedPosition = holder.getLayoutPosition();

        AlbumAdapter     parent = holder.adapter;
        IndexedItem entry  = (IndexedItem) parent.items.get(parent.selectedPosition);
        parent.listener.onToolSelected(entry.payload);
        parent.notifyDataSetChanged();

    }
}
