/*
 * Row holder for a title, subtitle, icon and root layout; the constructor sets none of them, and
 * DialogItemClickListener reads only its layout position.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

 public final class  ItemViewHolder extends RecyclerView.ViewHolder  {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView    iconView;
    public RelativeLayout rootLayout;

    // ── Constructor ──────────────────────────────────────────────────────────

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
