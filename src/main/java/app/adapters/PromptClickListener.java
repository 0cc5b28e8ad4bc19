package app.adapters;

import android.view.View;

import app.touch.VoidCallback;
import app.ui.adapter.MultiViewTypeAdapter;

/**
 * ai: a tap on an AI style row (MultiViewTypeAdapter type 3): the row becomes the selected one and
 * the screen (the adapter's data, a VoidCallback) opens the preview of the style at
 * selectedPosition.
 */
public final class PromptClickListener implements View.OnClickListener {
    public final MultiViewTypeAdapter adapter;
    public final int position;

    public PromptClickListener(MultiViewTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        ((VoidCallback) adapter.data).onCancel();
    }
}
