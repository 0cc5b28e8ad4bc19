/*
 * Makes the tapped grid item the editor's current magic brush. The holder's layout position
 * becomes the adapter's selectedPosition, the ResourceGroup at that position goes to the brush
 * view, and every row of the grid is then rebound.
 */
package app.adapters;

import android.view.View;

import app.sticker.BrushView;
import app.sticker.ResourceGroup;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class MagicBrushClickListener implements View.OnClickListener {
    public final ResourceViewHolder holder;

    public MagicBrushClickListener(ResourceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ResourceViewHolder holder = this.holder;
        holder.adapter.selectedPosition = holder.getLayoutPosition();
        IconGridAdapter adapter = holder.adapter;
        PhotoEditorActivity editor = adapter.editor;
        // This indexes the static IconGridAdapter.cachedIcons list, not per-adapter data, so that
        // cache must be in the same order as the grid's rows.
        ResourceGroup resourceGroup = (ResourceGroup) IconGridAdapter.cachedIcons.get(adapter.selectedPosition);
        ((BrushView) editor.editorPresenter.brushDrawingView).setCurrentMagicBrush(resourceGroup);
        adapter.notifyDataSetChanged();
    }
}
