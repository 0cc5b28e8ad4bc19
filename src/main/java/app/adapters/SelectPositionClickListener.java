/*
 * Records the tapped row's layout position as the preset adapter's selectedIndex, without
 * redrawing rows or applying the preset.
 */
package app.adapters;

import android.view.View;

public final class SelectPositionClickListener implements View.OnClickListener {
    public final PresetViewHolder holder;

    public SelectPositionClickListener(PresetViewHolder holder) {
        this.holder = holder;
    }
    public void onClick(View view) {
        holder.adapter.selectedIndex = holder.getLayoutPosition();
    }
}
