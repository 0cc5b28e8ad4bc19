package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Row for one filter in FilterAdapter. It keeps the adapter so its click listeners can reach the
 * adapter's selection state.
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final View selectedFrame;
    public final ImageView badge;
    public final ImageView thumbnail;
    public final ImageView checkIcon;
    public final ImageView selectedIndicator;
    public final TextView label;
    public final FilterAdapter owner;

    public FilterViewHolder(final FilterAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        thumbnail = itemView.findViewById(2131363778);
        badge = itemView.findViewById(2131362632);
        RelativeLayout rel2 = itemView.findViewById(2131363720);
        checkIcon = itemView.findViewById(2131362759);
        selectedFrame = itemView.findViewById(2131364256);
        selectedIndicator = itemView.findViewById(2131363034);
        RoundedFrameLayout frame = itemView.findViewById(2131363667);
        label = itemView.findViewById(2131364091);
        // Taps on the rounded frame and taps on the selected indicator go to separate listeners,
        // each given this holder.
        frame.setOnClickListener(new ItemSelectClickListener(this));
        selectedIndicator.setOnClickListener(new ItemActionClickListener(this));
    }
}
