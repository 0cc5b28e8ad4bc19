/*
 * Shows a row of color swatches parsed from the shared palette and keeps one selected index, which
 * onBindViewHolder outlines and marks. The hosting activity's "openFrom" extra, read on every
 * bind, decides how a swatch is drawn: a tinted image for drip and frame, a filled rounded frame
 * for paint. ColorSwatchViewHolder changes selectedIndex on a tap and reports the pick to the
 * listener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import java.util.ArrayList;

import app.config.AppConfig;
import app.palette.ColorPalette;
import app.util.InflaterUtil;

/**
 * RecyclerView adapter for a row of color swatches built from
 * {@link ColorPalette#getColorCodes()}. The selected swatch is marked and
 * outlined; how a swatch is drawn depends on the "openFrom" extra of the
 * hosting activity. Clicks are reported to a {@link ColorSelectListener}.
 */
public final class ColorPaletteAdapter extends RecyclerView.Adapter {

    /** Currently selected index into {@link #colors}. */
    public int selectedIndex;

    /** Screen that opened the palette ("openDripItem", "openFrame" or "openPaint"). */
    public String openFrom;

    /**
     * Filled in the constructor; index i holds the parsed color of the i-th palette code.
     */
    public final ArrayList<ColorItem2> colors = new ArrayList<>();
    public final Context context;
    public final ColorSelectListener listener;

    public ColorPaletteAdapter(Context context, ColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Each code goes through Color.parseColor, which throws IllegalArgumentException on a
        // string it cannot parse. Since the loop stops two short of the end, 80 codes give 78
        // swatches, and a list with two or fewer codes gives none.
        ArrayList<String> hexColors = ColorPalette.getColorCodes();
        // The last two palette entries are left out.
        for (int index = 0; index < hexColors.size() - 2; index++) {
            int color = Color.parseColor(hexColors.get(index));
            ColorItem2 item = new ColorItem2();
            item.color = color;
            colors.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorSwatchViewHolder holder = (ColorSwatchViewHolder) viewHolder;
        // The context must be an Activity, since it is cast to read the intent; the extra is read
        // again on every bind.
        openFrom = ((Activity) context).getIntent().getStringExtra("openFrom");

        // selectedIndex starts at 0, so the first swatch is marked until a tap moves the
        // selection.
        if (selectedIndex == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            if (AppConfig.isDarkMode) {
                holder.borderFrame.setBorderColor(context.getResources().getColor(R.color.selected_tint_dark));
            } else {
                holder.borderFrame.setBorderColor(context.getResources().getColor(R.color.selected_tint_light));
            }
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            if (AppConfig.isDarkMode) {
                holder.borderFrame.setBorderColor(context.getResources().getColor(R.color.unselected_border_dark));
            } else {
                holder.borderFrame.setBorderColor(context.getResources().getColor(R.color.unselected_border_light));
            }
        }

        // Drip and frame are drawn the same way: the color tints the swatch image and the border
        // frame is hidden. If "openFrom" is missing or holds any other value, only the selection
        // styling above is applied.
        if (openFrom != null && openFrom.equalsIgnoreCase("openDripItem")) {
            ColorItem2 item = colors.get(position);
            holder.colorSwatch.setColorFilter(item.color);
            holder.emptyMark.setVisibility(View.GONE);
            holder.borderFrame.setVisibility(View.GONE);
        } else if (openFrom != null && openFrom.equalsIgnoreCase("openFrame")) {
            ColorItem2 item = colors.get(position);
            holder.colorSwatch.setColorFilter(item.color);
            holder.emptyMark.setVisibility(View.GONE);
            holder.borderFrame.setVisibility(View.GONE);
        } else if (openFrom != null && openFrom.equalsIgnoreCase("openPaint")) {
            holder.borderFrame.setVisibility(View.VISIBLE);
            holder.swatchFrame.setVisibility(View.GONE);
            // In paint mode, position 0 shows the empty mark, a fixed tint and the palette icon.
            // Positions 51 and 76 fill with their own color and also show the empty mark. Every
            // other position fills with its color and hides the mark.
            if (position == 0) {
                holder.emptyMark.setVisibility(View.VISIBLE);
                holder.borderFrame.setClippedBackgroundColor(context.getResources().getColor(R.color.thumb_tint_light));
                holder.icon.setImageResource(R.drawable.ic_color_palette_adapter);
            } else if (position == 51 || position == 76) {
                holder.borderFrame.setClippedBackgroundColor(colors.get(position).color);
                holder.icon.setImageResource(0);
                holder.emptyMark.setVisibility(View.VISIBLE);
            } else {
                ColorItem2 item = colors.get(position);
                holder.emptyMark.setVisibility(View.GONE);
                holder.borderFrame.setClippedBackgroundColor(item.color);
                holder.icon.setImageResource(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorSwatchViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_color_2, viewGroup, false));
    }
}
