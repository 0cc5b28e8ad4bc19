/*
 * Fills a RecyclerView of collage background swatches. Each item is either a bare Drawable or a
 * BackgroundOption, and binding paints the holder's container from whichever it is. selectedIndex
 * marks one row as selected. Taps are handled by BackgroundColorHolder, which is built with this
 * adapter and so can reach its items, listener and selectedIndex.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;

import app.adapters.BackgroundColorHolder;
import app.adapters.BackgroundOption;
import app.adapters.OnPositionSelectedListener;

/** The colour and pattern swatches of the collage background panel. */
public final class BackgroundViewAdapter extends RecyclerView.Adapter<BackgroundColorHolder> {
    /**
     * A raw list because it mixes Drawable and BackgroundOption entries; the four-argument
     * constructor replaces it with the caller's list.
     */
    public ArrayList items = new ArrayList<>();
    public Context context;
    public OnPositionSelectedListener listener;
    /**
     * -1 matches no position, so no row shows as selected until something sets it.
     */
    public int selectedIndex = -1;

    public BackgroundViewAdapter() {
    }

    /** An adapter over the given drawables (pieces offered as an image background). */
    public BackgroundViewAdapter(Context context, OnPositionSelectedListener listener, ArrayList items, boolean unused) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BackgroundColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder applies a tapped swatch to the collage (BackgroundColorHolder.onClick).
        return new BackgroundColorHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundColorHolder holder, int position) {
        Object item = items.get(position);
        // A bare Drawable is painted as it is and returns before the selection marking at the end.
        if (item instanceof android.graphics.drawable.Drawable) {
            holder.container.setBackground((android.graphics.drawable.Drawable) item);
            return;
        }
        BackgroundOption option = (BackgroundOption) item;
        if (option.isColor) {
            holder.container.setBackground(new ColorDrawable(option.colorValue));
        } else if (option.drawable != null) {
            holder.container.setBackground(option.drawable);
        } else {
            // Neither a colour nor a drawable, so colorValue is read as a resource id here, not as
            // an ARGB value.
            holder.container.setBackgroundResource(option.colorValue);
        }
        holder.layout.setSelected(position == selectedIndex);
    }
}
