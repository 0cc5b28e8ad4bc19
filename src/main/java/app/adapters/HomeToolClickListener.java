/*
 * Handles a tap on a home tool card, updating the adapter's selection before logging and
 * dispatching so that both steps read the tapped item.
 */
package app.adapters;

import android.view.View;

import app.wrapper.TypedDelegate;

// ═════════════════════════════════════════════════════════════════════
// selected=pos; logButtonClick("Home Tools"); formatTemplate.onCategorySelected.
// ═════════════════════════════════════════════════════════════════════

public final class HomeToolClickListener implements View.OnClickListener {
    public final HomeToolViewHolder holder;
    public HomeToolClickListener(HomeToolViewHolder h) { this.holder = h; }

    @Override
    public void onClick(View v) {
        HomeToolViewHolder  vh = this.holder;
        // Stored first because both the log label and the category below read items at
        // selectedIndex, not at the holder position directly.
        vh.adapter.selectedIndex = vh.getLayoutPosition();
        EditorMenuAdapter   a  = vh.adapter;
        ((TypedDelegate) a.sourceBitmap).logButtonClick(
                "Home Tools", a.context.getResources()
                        .getString(((MenuItem2) a.items.get(a.selectedIndex)).titleRes));
        ((OnCategorySelectedListener) a.formatTemplate).onCategorySelected(
                ((MenuItem2) a.items.get(a.selectedIndex)).category);
        // Rebinds all rows after the callback so each redraws against the new selection.
        a.notifyDataSetChanged();
    }
}
