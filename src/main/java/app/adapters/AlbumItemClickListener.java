/*
 * Handles a tap on an album row by storing the tapped row as the adapter's selection, passing that
 * row's ToolType to the adapter's listener, and then redrawing every row so the highlight moves.
 */
package app.adapters;

import android.view.View;

public final class AlbumItemClickListener implements View.OnClickListener {

    public final AlbumViewHolder holder;

    public AlbumItemClickListener(AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedPosition = holder.getLayoutPosition();
        holder.adapter.listener.onToolSelected(((ItemEntry) holder.adapter.items.get(holder.adapter.selectedPosition)).value);
        holder.adapter.notifyDataSetChanged();
    }
}
