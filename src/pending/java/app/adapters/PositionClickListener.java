/*
 * Click handler that stores its fixed position as the MultiViewTypeAdapter's selectedPosition,
 * then calls onCancel on that adapter's items field, which must hold a BaseActivity or the casts
 * throw ClassCastException.
 */
package app.adapters;

import android.view.View;

import app.listeners.BaseActivity;
import app.touch.VoidCallback;
import app.ui.adapter.MultiViewTypeAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final MultiViewTypeAdapter owner;
    public final int position;

    public PositionClickListener(final MultiViewTypeAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        this.owner.selectedPosition = this.position;
        ((BaseActivity) (VoidCallback) this.owner.items).onCancel();
    }
}
