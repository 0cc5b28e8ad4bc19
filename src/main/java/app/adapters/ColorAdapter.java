/*
 * Shows colour swatches built from the shared palette and marks one of them as selected. The
 * constructor turns palette strings into SelectionValue entries. Binding paints each recycled
 * SelectableHolder from that list. The selected index, the showAll flag and the global dark mode
 * flag decide the checkmark, border, thumbnail and overlay for each cell.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.palette.ColorPalette;
import app.config.AppConfig;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Object listener;
    public int selected = 0;
    public final boolean showAll;
    public final ArrayList colors = new ArrayList();

    public ColorAdapter(Context context, ColorPickListener colorPickListener, boolean showAll) {
        this.context = context;
        this.listener = colorPickListener;
        this.showAll = showAll;
        List<String> colorListAll = ColorPalette.getPaletteColors();
        // The bound size - 2 leaves out the last two palette entries; a 10-entry palette gives
        // swatches for indices 0 to 7. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse, which would abort construction.
        for (int i = 0; i < colorListAll.size() - 2; i++) {
            int color = Color.parseColor(colorListAll.get(i));
            SelectionValue colorItem = new SelectionValue();
            colorItem.value = color;
            this.colors.add(colorItem);
        }
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectableHolder holder = (SelectableHolder) viewHolder;
        // Border colour depends on selection and dark mode. A selected cell uses white in dark
        // mode and black otherwise; an unselected cell uses gray_bg or stroke_bg.
        if (this.selected == position) {
            holder.checkmark.setVisibility(View.VISIBLE);
            if (AppConfig.isDarkMode) {
                holder.selectedFrame.setBorderColor(this.context.getResources().getColor(R.color.white));
            } else {
                holder.selectedFrame.setBorderColor(this.context.getResources().getColor(R.color.black));
            }
        } else {
            holder.checkmark.setVisibility(View.GONE);
            if (AppConfig.isDarkMode) {
                holder.selectedFrame.setBorderColor(this.context.getResources().getColor(R.color.gray_bg));
            } else {
                holder.selectedFrame.setBorderColor(this.context.getResources().getColor(R.color.stroke_bg));
            }
        }
        // Holders are recycled, and the branches below change only some views. Every bind
        // therefore resets these two visibilities first.
        holder.selectedFrame.setVisibility(View.VISIBLE);
        holder.frame.setVisibility(View.GONE);
        ArrayList<SelectionValue> arrayList = this.colors;
        if (this.showAll) {
            // With showAll, position 0 shows the remove-colour icon on a white background instead
            // of its palette colour.
            if (position == 0) {
                holder.overlay.setVisibility(View.VISIBLE);
                holder.thumbnail.setImageResource(R.drawable.ic_remove_color_white);
                holder.selectedFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.whiteColor));
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else if (position == 51 || position == 76) {
                holder.selectedFrame.setClippedBackgroundColor(arrayList.get(position).value);
                holder.thumbnail.setImageResource(0);
                holder.overlay.setVisibility(View.VISIBLE);
            } else {
                SelectionValue colorItem = arrayList.get(position);
                holder.overlay.setVisibility(View.GONE);
                holder.selectedFrame.setClippedBackgroundColor(colorItem.value);
                holder.thumbnail.setImageResource(0);
            }
        } else if (!this.showAll) {
            SelectionValue colorItem2 = arrayList.get(position);
            // Without showAll, position 0 hides its frame, thumbnail and overlay, but it still
            // counts toward getItemCount and takes up a cell.
            if (position == 0) {
                holder.selectedFrame.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
                holder.overlay.setVisibility(View.GONE);
            } else if (position == 51 || position == 76) {
                holder.selectedFrame.setClippedBackgroundColor(colorItem2.value);
                holder.thumbnail.setImageResource(0);
                holder.overlay.setVisibility(View.VISIBLE);
                holder.selectedFrame.setVisibility(View.VISIBLE);
            } else {
                holder.overlay.setVisibility(View.GONE);
                holder.selectedFrame.setVisibility(View.VISIBLE);
                holder.selectedFrame.setClippedBackgroundColor(colorItem2.value);
                holder.thumbnail.setImageResource(0);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_test_selectable_gray layout supplies the views that SelectableHolder looks up.
        View view = InflaterUtil.inflate(parent, R.layout.item_test_selectable_gray, parent, false);
        return new SelectableHolder(this, view);
    }
}
