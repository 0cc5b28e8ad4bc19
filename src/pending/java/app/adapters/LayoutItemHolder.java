/*
 * Holds one layout card and makes it the adapter's selection when tapped. Only taps on the card
 * view count, and a tap on the row already selected does nothing. Otherwise the chosen LayoutItem
 * is stored on the adapter, reported to the hosting activity, and the list is redrawn.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.ui.adapter.MultiViewTypeAdapter;
import com.caltetix.photo.editor.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class LayoutItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final MaterialCardView cardView;
    public final MultiViewTypeAdapter layoutAdapter;

    public LayoutItemHolder(MultiViewTypeAdapter adapter, View view) {
        super(view);
        this.layoutAdapter = adapter;
        this.titleView = view.findViewById(R.id.title);
        this.cardView = view.findViewById(R.id.cardview);
        cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (layoutAdapter.selectedPosition != getAdapterPosition()) {
            // The adapter's data must be a List of LayoutItem; the chosen entry is stored in the
            // adapter's items field.
            layoutAdapter.items = (LayoutItem) ((List) layoutAdapter.data).get(getAdapterPosition());
            layoutAdapter.selectedPosition = getAdapterPosition();
            // The activity is notified only when the context is set, and the context must then be
            // a BaseActivity that implements LayoutSelectionCallback.
            if ((BaseActivity) layoutAdapter.context != null) {
                ((LayoutSelectionCallback) ((BaseActivity) layoutAdapter.context)).onLayoutSelected(
                    (LayoutItem) layoutAdapter.items);
            }
            layoutAdapter.notifyDataSetChanged();
        }
    }
}
