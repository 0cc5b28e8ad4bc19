/*
 * Moves single selection in an AiToolsAdapter2 to a fixed position. The previous row is refreshed
 * only if it differs and the new row is always refreshed, so tapping the already selected row
 * rebinds it once rather than twice.
 */
package app.adapters;

import android.view.View;

public final class SelectionClickListener2 implements View.OnClickListener {
    public final AiToolsAdapter2 owner;
    public final int position;

    public SelectionClickListener2(AiToolsAdapter2 multiTypeAdapter2, int i) {
        this.owner = multiTypeAdapter2;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiToolsAdapter2 multiTypeAdapter2 = this.owner;
        int oldPosition = multiTypeAdapter2.selectedPosition;
        int i = this.position;
        if (i != oldPosition) {
            multiTypeAdapter2.notifyItemChanged(oldPosition);
        }
        multiTypeAdapter2.selectedPosition = i;
        multiTypeAdapter2.notifyItemChanged(i);
    }
}
