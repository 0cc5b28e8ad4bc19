/*
 * When RewardAdConfig.rewardWtm is set, a click builds an unlock dialog from ai_star_dialog and
 * wires its close, watch-ad and unlock-premium buttons to listeners that each receive that dialog.
 * Otherwise it opens the subscription screen for a result with request code 13337.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import app.premium.PremiumManager;
import app.rewards.RewardAdConfig;
import app.dialogs.ActionDialog;

public final class PhotoEditorPremiumListener implements View.OnClickListener {

public PhotoEditorPremiumListener(PhotoEditorActivity activity) {
this.activity = activity;
}

public final PhotoEditorActivity activity;


/**
* Shows the unlock dialog when enabled, otherwise opens the subscription screen.
*/
@Override
public void onClick(View view) {
if (RewardAdConfig.rewardWtm) {
ActionDialog proDialog = new ActionDialog(activity, R.style.DialogTheme1);
proDialog.setContentView(R.layout.ai_star_dialog);

// A fresh dialog is built on every click, so no dialog state carries over between clicks.
proDialog.findViewById(R.id.close_dialog1).setOnClickListener(new DialogDismissClick(proDialog));

proDialog
.findViewById(R.id.watch_ad)
.setOnClickListener(new PhotoEditorAdClick(activity, proDialog));

proDialog
.findViewById(R.id.unlock_premium_dialog)
.setOnClickListener(new PhotoEditorPermissionListener(activity, proDialog));

proDialog.show();

} else {
PremiumManager.openSubscriptionForResult(activity, 13337);
}
}
}
