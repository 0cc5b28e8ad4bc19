/*
 * Dismisses the dialog given at construction when its view is clicked, leaving the activity
 * untouched.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

import app.dialogs.ActionDialog;

public final class TemplateBgFrameDismissListener implements View.OnClickListener {

public TemplateBgFrameDismissListener(TemplateBgFrameActivity activity, ActionDialog dialog) {
this.dialog = dialog;
}

public final ActionDialog dialog;

@Override
public void onClick(View v) {
dialog.dismiss();
}
}
