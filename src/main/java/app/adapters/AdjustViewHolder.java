package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.ClickDispatcher;

/**
 * Row for one adjustment in EditorMenuAdapter mode 0.
 */
public final class AdjustViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final EditorMenuAdapter owner;

    public AdjustViewHolder(final EditorMenuAdapter adapter, final View view) {
        super(view);
        this.owner = adapter;
        this.icon = view.findViewById(2131363012);
        RelativeLayout container = view.findViewById(2131363757);
        this.label = view.findViewById(2131364173);
        // Only the container receives a click listener, through a ClickDispatcher bound to this
        // holder.
        container.setOnClickListener(new ClickDispatcher(this, 19));
    }
}
