/*
 * Tapping the selected mark stores that row as selectedPos, reports it to
 * activityRef.onPositionChanged and rebinds every row.
 */
package app.adapters;

import android.view.View;

public final class OverlayRemoveListener implements View.OnClickListener {

    public final OverlayViewHolder holder;

    public OverlayRemoveListener(OverlayViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedPos = holder.getLayoutPosition();
        holder.adapter.activityRef.onPositionChanged(holder.adapter.selectedPos);
        holder.adapter.notifyDataSetChanged();
    }
}
