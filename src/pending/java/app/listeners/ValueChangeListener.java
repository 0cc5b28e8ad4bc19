/*
 * Value listener whose callback reads PhotoEditorActivity's static editorFlag and ignores both it
 * and the new value.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import valuechange.ValueListener;

public final class ValueChangeListener implements ValueListener {
    @Override
    public final void onValueChanged(int i) {
        boolean flag = PhotoEditorActivity.editorFlag;
    }
}
