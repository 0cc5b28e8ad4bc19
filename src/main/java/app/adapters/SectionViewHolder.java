/*
 * View holder for a titled section with a container and a nested RecyclerView; the constructor
 * only passes the view up, so callers fill all three fields.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView titleView;
    public RecyclerView itemsView;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
