/*
 * On a tap, stores the holder's layout position as the album adapter's selection and passes that
 * item's action to modeListener. It then redraws the whole list so every row's highlight is
 * refreshed.
 */
package app.adapters;

import android.view.View;

public final class FilterItemClickListener implements View.OnClickListener {
    public final ItemViewHolder2 holder;

    public FilterItemClickListener(ItemViewHolder2 holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        holder.adapter.selectedPosition = holder.getLayoutPosition();
        AlbumAdapter adapter = holder.adapter;
        adapter.modeListener.onModeSelected(adapter.items.get(adapter.selectedPosition).action);
        adapter.notifyDataSetChanged();
    }
}
