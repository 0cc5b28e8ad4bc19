/*
 * Save handler for the template background screen that prepares the watermark and the sticker
 * editor and then starts a SaveBitmapTask in mode 1. Both branches dim the watermark to alpha 100.
 * The watermark is shown only for non-premium users when the banner flag is set and the watermark
 * has not been removed. Both branches also lock the sticker editor with no sticker being handled
 * before the task starts.
 */
package app.listeners;

import android.view.View;

import app.editor.tools.AppUtils;
import app.download.ApiCallTask;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundSaveClickListener implements View.OnClickListener {

    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundSaveClickListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateBackgroundActivity activity = this.activity;
        if (!activity.imageSelected) {
            activity.watermarkView.getDrawable().setAlpha(100);
            activity.watermarkView.invalidate();
            if (!PremiumManager.isPremium() && AppUtils.isBannerShown && !activity.watermarkRemoved) {
                activity.watermarkView.setVisibility(View.VISIBLE);
            } else {
                activity.watermarkView.setVisibility(View.GONE);
            }
            try {
                // Only the branch with no selected image sends this save call through ApiCallTask;
                // any exception from starting it is ignored, so the local save still goes ahead.
                new ApiCallTask(1).execute(new String[]{activity.templateCode, "", "save"});
            } catch (Exception ignored) {
            }
            activity.stickerEditor.setHandlingSticker(null);
            activity.stickerEditor.setLocked(true);
            new SaveBitmapTask(activity, 1).execute(new Void[0]);
        } else {
            activity.watermarkView.getDrawable().setAlpha(100);
            activity.watermarkView.invalidate();
            // With an image selected, the activity is also marked as saved and the tools list is
            // hidden before the save task starts.
            activity.saved = true;
            if (!PremiumManager.isPremium() && AppUtils.isBannerShown && !activity.watermarkRemoved) {
                activity.watermarkView.setVisibility(View.VISIBLE);
            } else {
                activity.watermarkView.setVisibility(View.GONE);
            }
            activity.stickerEditor.setHandlingSticker(null);
            activity.stickerEditor.setLocked(true);
            activity.toolsRecycler.setVisibility(View.GONE);
            new SaveBitmapTask(activity, 1).execute(new Void[0]);
        }
    }
}
