/*
 * Decides, when the user confirms the crop, whether AI processing may start for the cropped image.
 * It checks connectivity first, then that a crop exists, then the subscription state. Subscribers
 * start at once. Other users either spend a per-feature allowance, or get a reward dialog or the
 * subscription screen. The processingStarted flag stops processing from starting twice, and paused
 * stops a second dialog from opening over the first.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.editor.tools.TaggedHolder;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;

public final class AiProcessingCropListener implements View.OnClickListener {
    public final AiProcessingActivity activity;

    public AiProcessingCropListener(AiProcessingActivity aiProcessingActivity) {
        this.activity = aiProcessingActivity;
    }

    @Override
    public final void onClick(View view) {
        AiProcessingActivity actService = this.activity;
        // With no connection the tap ends here and nothing about the crop is read.
        if (!AppUtils.isInternetConnected(actService)) {
            Toast.makeText(actService, actService.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (actService.cropView != null && actService.cropView.getCroppedImage() != null) {
            if (!PremiumManager.isSubscribed()) {
                if (AppUtils.isFeatureEnabled(actService, actService.module)) {
                    if (!actService.processingStarted) {
                        actService.croppedBitmap = actService.cropView.getCroppedImage();
                        // The daily allowance is marked as consumed before processing starts, and
                        // only on this non-subscriber path.
                        actService.dailyLimitUsed = true;
                        actService.startProcessing();
                    }
                } else {
                    String module = actService.module;
                    // The subscription screen (request code 200) opens unless network access is
                    // flagged, the module is one of the three named ones, and its reward count for
                    // AppConfig.aiCode is still below 1. For example, MINIATURE with count 0 falls
                    // through to the reward dialog, and the same module at count 1 goes to the
                    // subscription screen.
                    if (!AppUtils.hasNetworkAccess || ((!module.equalsIgnoreCase("MINIATURE") && !module.equalsIgnoreCase("AI_TRENDING") && !module.equalsIgnoreCase("AI_IMAGE_TO_VIDEO")) || TaggedHolder.getRewardLimitUsed(actService, module, AppConfig.aiCode) >= 1)) {
                        PremiumManager.openSubscriptionForResult(actService, 200);
                        return;
                    }
                    // paused stays true while the dialog is up, so repeated taps don't stack
                    // dialogs; the reward button's listener resets it.
                    if (!actService.paused) {
                        actService.paused = true;
                        Dialog dialog = new Dialog(actService, R.style.PremiumBannerStyle);
                        dialog.setContentView(R.layout.subs_options);
                        dialog.setCancelable(false);
                        actService.croppedBitmap = actService.cropView.getCroppedImage();
                        // If the crop yields nothing, the source bitmap is reloaded into the crop
                        // view and cropped again, so the dialog preview has an image.
                        if (actService.croppedBitmap == null) {
                            actService.cropView.setImageBitmap(actService.sourceBitmap);
                            actService.croppedBitmap = actService.cropView.getCroppedImage();
                        }
                        ((ImageView) dialog.findViewById(R.id.img_sample)).setImageBitmap(actService.croppedBitmap);
                        // Each of the three button listeners receives this dialog; the reward one
                        // dismisses it before loading an ad.
                        dialog.findViewById(R.id.imgClose).setOnClickListener(new AiProcessingDismissListener(actService, dialog));
                        dialog.findViewById(R.id.imgVideoAds).setOnClickListener(new AiProcessingRewardListener(actService, dialog));
                        dialog.findViewById(R.id.bnrPremium).setOnClickListener(new AiPremiumClickListener(actService, dialog));
                        dialog.show();
                    }
                }
            } else if (!actService.processingStarted) {
                // Subscribers skip the allowance check and leave dailyLimitUsed untouched.
                actService.croppedBitmap = actService.cropView.getCroppedImage();
                actService.startProcessing();
            }
        } else {
            // Reached when the crop view is missing or returns no cropped image.
            Toast.makeText(actService, actService.getString(R.string.error_image_loading), Toast.LENGTH_SHORT).show();
        }
    }
}
