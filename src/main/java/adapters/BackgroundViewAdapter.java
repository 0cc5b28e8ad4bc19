package adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.BackgroundOption;
import app.adapters.OnPositionSelectedListener;

/** The colour and pattern swatches of the collage background panel. */
public final class BackgroundViewAdapter extends RecyclerView.Adapter<BackgroundViewAdapter.Holder> {
    public ArrayList items = new ArrayList<>();
    public Context context;
    public OnPositionSelectedListener listener;
    public int selectedIndex = -1;

    public BackgroundViewAdapter() {
    }

    /** An adapter over the given drawables (pieces offered as an image background). */
    public BackgroundViewAdapter(Context context, OnPositionSelectedListener listener, ArrayList items, boolean unused) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView swatch;

        Holder(ImageView view) {
            super(view);
            this.swatch = view;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof android.graphics.drawable.Drawable) {
            holder.swatch.setImageDrawable((android.graphics.drawable.Drawable) item);
            return;
        }
        BackgroundOption option = (BackgroundOption) item;
        if (option.isColor) {
            holder.swatch.setImageDrawable(new ColorDrawable(option.colorValue));
        } else if (option.drawable != null) {
            holder.swatch.setImageDrawable(option.drawable);
        } else {
            holder.swatch.setImageResource(option.colorValue);
        }
        holder.swatch.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            selectedIndex = at;
            notifyDataSetChanged();
            if (listener != null) listener.onPositionSelected(at);
        });
    }
}
