/*
 * Moves the sticker category selection to the tapped row. Both the old and the new rows are
 * redrawn, then the ViewPager switches to the page with the same index, so row order must match
 * page order.
 */
package app.adapters;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final StickerViewHolder holder;

    public ItemClickListener(StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int prev = holder.adapter.selectedPos;
        holder.adapter.selectedPos = holder.getAdapterPosition();
        holder.adapter.notifyItemChanged(prev);
        holder.adapter.notifyItemChanged(holder.adapter.selectedPos);
        holder.adapter.viewPager.setCurrentItem(holder.getAdapterPosition());
    }
}
