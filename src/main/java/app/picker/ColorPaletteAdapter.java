/*
 * Turns the palette's colour codes into a row of 40 dp square swatches. The selected swatch is
 * dimmed, and a tap records the new position, redraws the list and hands the tapped colour to the
 * listener.
 */
package app.picker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.editor.ui.ResourceAdapter2;
import app.palette.ColorPalette;

/** A row of colour swatches (the app's palette); a tap reports the colour. */
public class ColorPaletteAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final ResourceAdapter2.SelectionListener listener;
    public final int color;
    public final int selectedColor;
    public final ArrayList<Integer> colors = new ArrayList<>();

    public ColorPaletteAdapter(ResourceAdapter2.SelectionListener listener, int color, int selectedColor) {
        this.listener = listener;
        this.color = color;
        this.selectedColor = selectedColor;
        for (String code : ColorPalette.getColorCodes()) {
            try {
                colors.add(Color.parseColor(code));
            } catch (IllegalArgumentException e) {
                // A malformed code is left out.
            }
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // At density 2.0 this gives 80 px swatches with 10 px margins.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int value = colors.get(position);
        holder.itemView.setBackgroundColor(value);
        // selectedPosition starts at -1, so nothing is dimmed until a tap.
        holder.itemView.setAlpha(position == selectedPosition ? 0.6f : 1f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound since.
            // NO_POSITION means the item is no longer placed, so the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            // A full redraw also undims the previously selected swatch.
            notifyDataSetChanged();
            listener.onItemSelected(colors.get(pos));
        });
    }
}
