/*
 * Selects the tapped overlay card by storing its layout position as selectedPos. It passes that
 * position, plus the EffectItem's name and assetPath, to the activity's onResult, then rebinds
 * every row so the selected mark moves.
 */
package app.adapters;

import android.view.View;

import app.model.EffectItem;

public final class PhotoEditorSelectListener implements View.OnClickListener {

    public final OverlayViewHolder holder;

    public PhotoEditorSelectListener(OverlayViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedPos = holder.getLayoutPosition();
        
        holder.adapter.activity.onResult(holder.adapter.selectedPos, ((EffectItem) holder.adapter.items.get(holder.adapter.selectedPos)).name, ((EffectItem) holder.adapter.items.get(holder.adapter.selectedPos)).assetPath);
        holder.adapter.notifyDataSetChanged();
    }
}
