package app.adapters;

import android.view.View;

/** Click listener for a single {@link ToolViewHolder2}: selects its tool and notifies the adapter's listener. */
public final class ToolItemClickListener implements View.OnClickListener {
    public final ToolViewHolder2 owner;

    public ToolItemClickListener(ToolViewHolder2 toolViewHolder2) {
        this.owner = toolViewHolder2;
    }

    @Override
    public void onClick(View view) {
        ToolViewHolder2 toolViewHolder2 = this.owner;
        // The selection is stored before the listener runs, so the adapter state already matches
        // the reported tool.
        toolViewHolder2.adapter.selectedPosition = toolViewHolder2.getLayoutPosition();
        AlbumAdapter photoAdapter = toolViewHolder2.adapter;
        photoAdapter.listener.onToolSelected(((ToolIconItem) photoAdapter.items.get(photoAdapter.selectedPosition)).action);
        // A full refresh redraws every tile so that the old highlight clears.
        photoAdapter.notifyDataSetChanged();
    }
}
