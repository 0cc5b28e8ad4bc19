package com.caltetix.photo.editor.activities;

import android.view.View;

/** Save: renders the collage with the template frame over it, in a fresh task each time. */
public final class TemplateSaveClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;

    public TemplateSaveClickListener(TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.collageView == null) {
            return;
        }
        activity.collageView.clearSelection();
        activity.new SaveCollageTask().execute();
    }
}
