package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * RecyclerView holder for a single swatch in {@link ColorPaletteAdapter}.
 * A tap moves the adapter's selection to this position and notifies its listener.
 */
public final class ColorSwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView colorSwatch;
    public final ImageView icon;
    public final View selectedMark;
    public final View emptyMark;
    public final RoundedFrameLayout swatchFrame;
    public final RoundedFrameLayout borderFrame;
    public final ColorPaletteAdapter owner;

    public ColorSwatchViewHolder(ColorPaletteAdapter colorPaletteAdapter, View view) {
        super(view);
        this.owner = colorPaletteAdapter;
        this.colorSwatch = (ImageView) view.findViewById(2131362996);
        this.icon = (ImageView) view.findViewById(2131364236);
        this.selectedMark = view.findViewById(2131364237);
        this.emptyMark = view.findViewById(2131364231);
        this.swatchFrame = (RoundedFrameLayout) view.findViewById(2131363743);
        this.borderFrame = (RoundedFrameLayout) view.findViewById(2131363747);
        // The whole cell is clickable, not just the swatch image.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ColorPaletteAdapter colorPaletteAdapter = this.owner;
        // The old index is kept so that both the old row and the new row are redrawn.
        int previousIndex = colorPaletteAdapter.selectedIndex;
        colorPaletteAdapter.selectedIndex = getAdapterPosition();
        colorPaletteAdapter.notifyItemChanged(previousIndex);
        colorPaletteAdapter.notifyItemChanged(colorPaletteAdapter.selectedIndex);
        // The listener gets the color at the new index together with the tapped position.
        colorPaletteAdapter.listener.onColorSelected((ColorItem2) colorPaletteAdapter.colors.get(colorPaletteAdapter.selectedIndex), getAdapterPosition());
    }
}
