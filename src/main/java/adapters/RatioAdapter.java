/*
 * Lists the collage aspect ratios as text chips built in code, with no layout file. The chip
 * holding the same AspectRatio object as selectedItem is drawn pink and the others grey. A tap
 * stores the tapped ratio, redraws every chip and then reports the position to listener, if one is
 * set.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.OnPositionSelectedListener;
import app.crop.AspectRatio;

/** The ratio chips of the collage layout panel. */
public final class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.Holder> {
    public Activity activity;
    public List<AspectRatio> items = new ArrayList<>();
    public AspectRatio selectedItem;
    public OnPositionSelectedListener listener;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        Holder(TextView view) {
            super(view);
            this.label = view;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp of padding, truncated to whole pixels; at density 3.0 that is 36 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AspectRatio item = items.get(position);
        holder.label.setText(item.label);
        // This is an identity check, so a ratio with equal values held in another object is not
        // marked.
        holder.label.setTextColor(item == selectedItem ? Color.parseColor("#FF4081") : Color.GRAY);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because rows may have moved since binding;
            // NO_POSITION during a pending layout change drops the tap.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            selectedItem = items.get(at);
            // A full refresh, so the chip selected before turns grey again.
            notifyDataSetChanged();
            if (listener != null) listener.onPositionSelected(at);
        });
    }
}
