/*
 * Click handler with three modes: mode 0 closes the exit dialog and clears its shown flag, mode 1
 * does the same and then finishes the activity, and any other mode hides the sticker tool panel
 * and slides the tools list up.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundClickListener2 implements View.OnClickListener {

public final int mode;

public final TemplateBackgroundActivity activity;

public TemplateBackgroundClickListener2(TemplateBackgroundActivity activity, int mode) {
this.mode = mode;

this.activity = activity;

}

@Override
public final void onClick(View view) {

switch (mode) {

case 0: {
TemplateBackgroundActivity activity = this.activity;

activity.exitDialog.dismiss();
activity.isExitDialogShown = false;

break;
}

case 1: {

TemplateBackgroundActivity activity = this.activity;

activity.exitDialog.dismiss();
activity.isExitDialogShown = false;
activity.finish();
activity.finish();

break;
}

default: {

TemplateBackgroundActivity activity = this.activity;

activity.stickerToolPanel.setVisibility(View.GONE);
activity.slideUp(activity.toolsRecycler);

break;
}

}
}
}
