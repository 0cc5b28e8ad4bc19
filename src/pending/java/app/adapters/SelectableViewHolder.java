/*
 * Row holder that listens for taps on its entire item view and drives SelectableAdapter's single
 * selection; it keeps the adapter so a tap can write selectedIndex, read items and reach the
 * listener.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SelectableAdapter;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

// ── Inner ViewHolder ──────────────────────────────────────────────────────────

/**
 * Click: stores the position as the adapter's selection → OnItemSelectedListener.onItemSelected(position, ItemPosition) → notifyDataSetChanged
 */
public final class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SelectableAdapter adapter;
    public final ImageView thumbnailView;
    public final View selectionView;
    public final View borderView;
    public final RoundedFrameLayout rightCardView;
    public final RoundedFrameLayout leftCardView;
    public final ImageView iconView;

    public SelectableViewHolder(SelectableAdapter adapter, View itemView) {
        super(itemView);
        this.adapter     = adapter;
        // Ids are raw resource integers, so they must match the generated ids of the layout this
        // holder is inflated from.
        this.iconView = (ImageView) itemView.findViewById(2131364233);
        ImageView   imageView  = (ImageView) itemView.findViewById(2131362996);
        this.thumbnailView = (ImageView) itemView.findViewById(2131364236);
        this.selectionView = (View) itemView.findViewById(2131364237);
        this.borderView     = (View) itemView.findViewById(2131364231);
        this.leftCardView  = (RoundedFrameLayout) itemView.findViewById(2131363747);
        this.rightCardView  = (RoundedFrameLayout) itemView.findViewById(2131363743);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Layout position indexes both the stored selection and items, so items.get(pos) must be
        // in range and hold an ItemPosition, or the cast throws.
        int pos = this.getLayoutPosition();
        SelectableAdapter a = this.adapter;
        a.selectedIndex = pos;
        ((OnItemSelectedListener) a.listener).onItemSelected(pos, (ItemPosition) a.items.get(pos));
        // A full rebind lets both the old and the new selected rows redraw.
        a.notifyDataSetChanged();
    }
}
