/*
 * Undo handler for the remove-objects screen. It removes the last brush stroke if any exist. When
 * no strokes remain, it hides apply, shows cancel and, if a result already exists, shows the error
 * layout.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

import java.util.AbstractCollection;

public final class RemoveObjectsUpdateListener implements View.OnClickListener {
    public final RemoveObjectsActivity activity;

    public RemoveObjectsUpdateListener(RemoveObjectsActivity removeObjectsActivity) {
        this.activity = removeObjectsActivity;
    }

    @Override
    public void onClick(View view) {
        RemoveObjectsActivity removeObjectsActivity = this.activity;
        AbstractCollection abstractCollection = removeObjectsActivity.editorView.getBrushDrawingView().drawnPaths;
        int i = 0;
        // A null path collection counts as zero strokes, so undo is called only when at least one
        // path exists.
        if ((abstractCollection != null ? abstractCollection.size() : 0) > 0) {
            removeObjectsActivity.brushController.undo();
        }
        // The count is read again after the undo; for example, one stroke before becomes zero
        // after, which triggers the reset below.
        AbstractCollection abstractCollection2 = removeObjectsActivity.editorView.getBrushDrawingView().drawnPaths;
        if (abstractCollection2 != null) {
            i = abstractCollection2.size();
        }
        if (i == 0) {
            removeObjectsActivity.applyButton.setVisibility(View.GONE);
            removeObjectsActivity.cancelButton.setVisibility(View.VISIBLE);
            if (removeObjectsActivity.hasResult) {
                removeObjectsActivity.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
