/*
 * Applies the square edit. It renders a result from originalBitmap through squareView, sends it to
 * the editor activity's photo view, resets the current tool to NONE and closes the dialog.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.view.View;

import app.tools.ToolType;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class SquareApplyListener implements View.OnClickListener {
    public final SquareFragment fragment;

    public SquareApplyListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SquareFragment fragment = this.fragment;
        Bitmap result = fragment.squareView.renderBitmap(fragment.originalBitmap);
        // A null render falls back to the unedited originalBitmap, so applying still sets an
        // image. Both branches cast listener to PhotoEditorActivity, and any other listener type
        // throws ClassCastException.
        if (result != null) {
            PhotoEditorActivity activity = (PhotoEditorActivity) fragment.listener;
            activity.photoEditorView.setImageSource(result);
            activity.currentTool = ToolType.NONE;
        } else {
            Object listener = fragment.listener;
            Bitmap bitmap = fragment.originalBitmap;
            PhotoEditorActivity editorActivity = (PhotoEditorActivity) listener;
            editorActivity.photoEditorView.setImageSource(bitmap);
            editorActivity.currentTool = ToolType.NONE;
        }
        fragment.dismiss();
    }
}
