package app.ui.adapter;

import android.view.View;

import app.touch.VoidCallback;

/**
 * Tap on a demo image (type 0): the row becomes the chosen one, the old and new rows are redrawn,
 * and the screen in `data` (a VoidCallback) is told.
 */
public final class DemoImageClickListener implements View.OnClickListener {
    public final MultiViewTypeAdapter adapter;
    public final int position;

    public DemoImageClickListener(MultiViewTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        ((VoidCallback) adapter.data).onCancel();
    }
}
