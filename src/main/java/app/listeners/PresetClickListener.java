/*
 * Handles the unlock click on the preset screen. When the reward watermark flag is on, it builds
 * an action dialog whose close, watch-ad and request-free-pro buttons each get a listener holding
 * that dialog. Otherwise it sends the activity to the subscription screen.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.premium.PremiumManager;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PresetActivity;
import app.rewards.RewardAdConfig;
import app.dialogs.ActionDialog;

public final class PresetClickListener implements View.OnClickListener {
    public final PresetActivity activity;

    public PresetClickListener(PresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The options dialog opens only when the watermark's reward unlock is on (show_704_reward_wtm,
        // as in the editor's twin). Otherwise the subscription screen is started with request code 13337.
        if (RewardAdConfig.rewardWtm) {

            Bitmap presetBitmap = PresetActivity.sharedBitmap;
            PresetActivity presetActivity = activity;
            presetActivity.getClass();
            // RationaleDialogTheme styles the dialog. All three button listeners receive this same
            // instance, so any of them can act on it.
            ActionDialog dialog = new ActionDialog(presetActivity, R.style.RationaleDialogTheme);
            dialog.setContentView(R.layout.dialog_action);

            dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissClickListener(dialog));

            dialog.findViewById(R.id.btn_show_ad).setOnClickListener(new PresetAdClickListener(activity, dialog));

            dialog.findViewById(R.id.btn_request_free_pro).setOnClickListener(
                    new PresetRequestClickListener(activity, dialog));

            // The dialog is shown only after all three listeners are attached.
            dialog.show();
        } else {
            PremiumManager.openSubscriptionForResult(activity, 13337);
        }

    }
}
