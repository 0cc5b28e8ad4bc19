/*
 * Makes the tapped row the adapter's selection and reports that row's ToolItem2 tool type to the
 * listener. It then redraws every row so the highlight moves. It uses the layout position, and
 * items must hold ToolItem2 objects.
 */
package app.adapters;

import android.view.View;

public final class FontSelectListener implements View.OnClickListener {

    public final TextToolViewHolder holder;

    public FontSelectListener(TextToolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedPosition = holder.getLayoutPosition();
        holder.adapter.listener.onEffectToolSelected(((ToolItem2) holder.adapter.items.get(holder.adapter.selectedPosition)).toolType);
        holder.adapter.notifyDataSetChanged();
    }
}
