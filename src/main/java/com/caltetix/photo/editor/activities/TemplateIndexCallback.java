/*
 * Looks up the picked index in the texture list's ResourceAdapter2 resources and sets that
 * resource as the collage view's pattern background.
 */
package com.caltetix.photo.editor.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import app.editor.ui.ResourceAdapter2;

/** A texture of the open texture list becomes the tiled collage background. */
public final class TemplateIndexCallback implements ResourceAdapter2.SelectionListener {
    public final TemplateCollageActivity activity;

    public TemplateIndexCallback(TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        TemplateCollageActivity.CollageView view = activity.collageView;
        RecyclerView list = activity.findViewById(R.id.recyclerViewColor);
        // The resource ids come only from the list's adapter, so a missing view, list or
        // ResourceAdapter2 leaves the background as it was.
        if (view == null || list == null || !(list.getAdapter() instanceof ResourceAdapter2)) {
            return;
        }
        int[] textures = ((ResourceAdapter2) list.getAdapter()).resources;
        // An index outside the resources, such as -1 or textures.length, is ignored.
        if (index >= 0 && index < textures.length) {
            view.backgroundMode = 0;
            view.setPattern(textures[index]);
        }
    }
}
