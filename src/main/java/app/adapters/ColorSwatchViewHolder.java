/*
 * Holds the views of one palette swatch and moves the adapter's selection when the swatch is
 * tapped.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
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
        this.colorSwatch = (ImageView) view.findViewById(R.id.colorSwatch);
        this.icon = (ImageView) view.findViewById(R.id.colorSwatchIcon);
        this.selectedMark = view.findViewById(R.id.selectedMark);
        this.emptyMark = view.findViewById(R.id.emptyMark);
        this.swatchFrame = (RoundedFrameLayout) view.findViewById(R.id.swatchFrame);
        this.borderFrame = (RoundedFrameLayout) view.findViewById(R.id.borderFrame);
        // The holder itself handles taps on the whole item view.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ColorPaletteAdapter colorPaletteAdapter = this.owner;
        // Both the old and the new positions are refreshed, so the old swatch loses its mark and
        // the new one gains it; for example, moving from 4 to 9 rebinds rows 4 and 9. The listener
        // is called after both refreshes with the item at the new index.
        int previousIndex = colorPaletteAdapter.selectedIndex;
        colorPaletteAdapter.selectedIndex = getAdapterPosition();
        colorPaletteAdapter.notifyItemChanged(previousIndex);
        colorPaletteAdapter.notifyItemChanged(colorPaletteAdapter.selectedIndex);
        colorPaletteAdapter.listener.onColorSelected((ColorItem2) colorPaletteAdapter.colors.get(colorPaletteAdapter.selectedIndex), getAdapterPosition());
    }
}
