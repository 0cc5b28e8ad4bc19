/*
 * Click handler that hands every click to the editor activity's confirmTemplateChange; it keeps no
 * state apart from the activity and ignores which view was clicked.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class PhotoEditorActionClickListener2 implements View.OnClickListener {

    public final PhotoEditorAllActivity activity;

    public PhotoEditorActionClickListener2(PhotoEditorAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmTemplateChange();
    }
}
