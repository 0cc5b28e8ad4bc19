/*
 * Click handler for an editor menu row: it records the row as the adapter's selection, sends the
 * row's string to the activity's presenter as the filter effect, then rebinds the list.
 */
package app.adapters;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * Selects the clicked editor menu item and passes it on to the PhotoEditorActivity.
 */
public final class EditorItemClickListener implements View.OnClickListener {

    public final PhotoItemViewHolder holder;

    public EditorItemClickListener(PhotoItemViewHolder h) { this.holder = h; }

    @Override
    public void onClick(View v) {
        PhotoItemViewHolder vh      = this.holder;
        vh.adapter.selectedIndex = vh.getLayoutPosition();
        EditorMenuAdapter   adapter = vh.adapter;
        PhotoEditorActivity activity = (PhotoEditorActivity) adapter.formatTemplate;
        String item = (String) adapter.items.get(vh.getAdapterPosition());
        activity.editorPresenter.setFilterEffect(item);
        // Rebinding every row lets each one redraw against the new selectedIndex.
        adapter.notifyDataSetChanged();
    }
}
