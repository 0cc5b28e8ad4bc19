/*
 * Shows each drawable id in resources as a padded square whose background colour forms its frame.
 * selectedPosition comes from BaseRecyclerAdapter and is reset to 0 here, so the first item starts
 * selected. Binding paints that item in selectedColor when showSelection is true and paints every
 * other item in color. A tap stores the new position, rebinds the whole list and then notifies the
 * listener.
 */
package app.editor.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.BaseRecyclerAdapter;

/**
 * A horizontal list of drawable resources (layout icons, patterns, textures). A tap selects the
 * item, frames it in selectedColor and reports its index.
 */
public class ResourceAdapter2 extends BaseRecyclerAdapter<ResourceAdapter2.Holder> {

    public interface SelectionListener {
        void onItemSelected(int i);
    }

    public int[] resources;
    public final SelectionListener listener;
    public final int color;
    public final int selectedColor;
    public final boolean isTexture;
    public final boolean showSelection;

    public ResourceAdapter2(int[] resources, SelectionListener listener, int color, int selectedColor,
                            boolean isTexture, boolean showSelection) {
        this.resources = resources;
        this.listener = listener;
        this.color = color;
        this.selectedColor = selectedColor;
        this.isTexture = isTexture;
        this.showSelection = showSelection;
        this.selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows nothing instead of failing.
        return resources == null ? 0 : resources.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // e.g. 56dp at density 2.0 is 112px, so integer division gives an 11px inset through which
        // the background colour shows as the frame.
        int pad = size / 10;
        view.setPadding(pad, pad, pad, pad);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(resources[position]);
        view.setBackgroundColor(showSelection && position == selectedPosition ? selectedColor : color);
        // Attached again on every bind; the position is read from the holder at click time,
        // because the bound position may be stale after items move.
        view.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            // Every row is rebound because the previous selection is overwritten and not kept, and
            // its frame must still go back to color.
            notifyDataSetChanged();
            listener.onItemSelected(pos);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
