package app.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.util.List;

import app.crop.AspectRatio;
import app.ui.adapter.MultiViewTypeAdapter;

/**
 * One ratio chip (the adapter's ratio type). A tap selects it and hands the ratio to the screen,
 * which is a ResultCallback (CropActivity, RatioActivity).
 */
public final class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiViewTypeAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public RatioViewHolder(MultiViewTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = itemView.findViewById(R.id.icon);
        this.label = itemView.findViewById(R.id.label);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        AspectRatio ratio = (AspectRatio) ((List) adapter.itemList).get(position);
        adapter.selectedPosition = position;
        adapter.data = ratio;
        adapter.notifyDataSetChanged();
        // A crop dialog puts itself in the adapter's owner; a screen is found through the context.
        if (adapter.owner instanceof ResultCallback) {
            ((ResultCallback) adapter.owner).onResult(ratio);
            return;
        }
        Context context = view.getContext();
        while (!(context instanceof ResultCallback) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof ResultCallback) ((ResultCallback) context).onResult(ratio);
    }
}
