/*
 * Closes the dialog first and then opens the subscription screen for a result with request code
 * 13337 from the frame activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

import app.premium.PremiumManager;
import app.dialogs.ActionDialog;

public final class TemplateBgFramePremiumListener implements View.OnClickListener {

public TemplateBgFramePremiumListener(TemplateBgFrameActivity activity, ActionDialog dialog) {
this.activity = activity;
this.dialog = dialog;
}

public final TemplateBgFrameActivity activity;
public final ActionDialog dialog;

@Override
public void onClick(View v) {
dialog.dismiss();
PremiumManager.openSubscriptionForResult(activity, 13337);
}
}
