/*
 * Holder for a titled image inside a Material card; only the item view is set here, leaving all
 * three fields null until assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView imageView;
    public MaterialCardView cardView;

    public SimpleItemViewHolder(View itemView) {
        super(itemView);
    }
}
