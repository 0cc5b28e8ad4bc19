/*
 * Click handler for an AiToolHolder row: it makes the tapped row the adapter's selected index,
 * passes that item's ToolType payload to the adapter's listener, and refreshes the list.
 */
package app.adapters;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final AiToolHolder holder;

    public SelectionClickListener(final AiToolHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        this.holder.adapter.selectedIndex = this.holder.getLayoutPosition();
        ((OnModeChangeListener) this.holder.adapter.listener).onModeSelected(((SelectionItem) this.holder.adapter.items.get(this.holder.adapter.selectedIndex)).payload);
        this.holder.adapter.notifyDataSetChanged();
    }
}
