/*
 * Keeps the owning EditorMenuAdapter so the click listener created here can update its selection
 * and read its items; the three views are looked up once per holder.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Views: iconView, cardView, nameView; the root layout gets a HomeToolClickListener.
 */
 public final class HomeToolViewHolder extends RecyclerView.ViewHolder {
    public final ImageView       iconView;
    public final MaterialCardView cardView;
    public final TextView         nameView;
    /**
     * Shared with the listener, which writes selectedIndex and reaches items, sourceBitmap and
     * formatTemplate through it.
     */
    public final EditorMenuAdapter adapter;

    public HomeToolViewHolder(EditorMenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter  = adapter;
        // Lookups run once at creation; a missing id leaves the field null and fails only when
        // that field is used.
        this.iconView = (ImageView)        itemView.findViewById(R.id.logo_iv);
        this.cardView = (MaterialCardView) itemView.findViewById(R.id.tool_thumbnail_iv);
        this.nameView = (TextView)         itemView.findViewById(R.id.tool_name_tv);
        ((RelativeLayout) itemView.findViewById(R.id.ll_layout))
                .setOnClickListener((View.OnClickListener) new HomeToolClickListener(this));
    }
}
