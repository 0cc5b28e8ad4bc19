/*
 * Undoes the last brush stroke if any exist. If no strokes remain after that, it hides the apply
 * button and shows cancel, and it shows the error layout when the activity already has a result.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

import java.util.AbstractCollection;

public final class RemoveObjectsUndoListener implements View.OnClickListener {

public RemoveObjectsUndoListener(RemoveObjectsActivity activity) {
this.activity = activity;
}

public final RemoveObjectsActivity activity;


@Override
public void onClick(View v) {
AbstractCollection undoStack = activity.editorView.getBrushDrawingView().drawnPaths;
int undo = undoStack == null ? 0 : undoStack.size();
if (undo > 0) {
activity.brushController.undo();
}

// The list is read again after the undo, so this check sees the remaining count; a null list
// counts as empty.
AbstractCollection redoStack = activity.editorView.getBrushDrawingView().drawnPaths;
int redo = redoStack == null ? 0 : redoStack.size();
if (redo == 0) {
activity.applyButton.setVisibility(View.GONE);
activity.cancelButton.setVisibility(View.VISIBLE);
if (activity.hasResult) {
activity.errorLayout.setVisibility(View.VISIBLE);
}
}
}
}
