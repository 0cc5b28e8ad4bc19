/*
 * Single-selection row for a MultiViewTypeAdapter. A tap moves the adapter's selectedPosition to
 * this row, refreshes the old and new rows, and reports the new position to the adapter's data
 * object, which must implement OnItemSelectListener or the cast throws.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MultiViewTypeAdapter;
import com.caltetix.photo.editor.R;

public final class SelectionViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    public final ImageView icon;
    public final MultiViewTypeAdapter adapter;
    public final TextView title;

    public SelectionViewHolder(MultiViewTypeAdapter adapter, View view) {
        super(view);
        title = (TextView) itemView.findViewById(R.id.selectionTitle);
        icon = (ImageView) itemView.findViewById(R.id.selectionIcon);
        this.adapter = adapter;
        view.setTag(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MultiViewTypeAdapter adapter = this.adapter;
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = getAdapterPosition();
        // Only the old and new rows are rebound, not the whole list; tapping the row that is
        // already selected notifies that row twice.
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        ((OnItemSelectListener) adapter.data).onSelect(getAdapterPosition());
    }
}
