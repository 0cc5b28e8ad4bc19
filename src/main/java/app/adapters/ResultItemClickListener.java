/*
 * Handles a tap on a tool row of the result screen. It records the row's layout position as the
 * adapter's selectedIndex, takes that ToolItem's ToolType and branches on its ordinal, acting on
 * the ImageResultActivity that is the adapter's context. An ordinal with no branch only triggers
 * the final refresh. Because the branches test ordinals, reordering the ToolType constants changes
 * which action a tool gets.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;

public final class ResultItemClickListener implements View.OnClickListener {
    public final ResultViewHolder holder;

    public ResultItemClickListener(ResultViewHolder resultViewHolder) {
        this.holder = resultViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ResultViewHolder resultViewHolder = this.holder;
        resultViewHolder.adapter.selectedIndex = resultViewHolder.getLayoutPosition();
        TemplateAdapter templateAdapter = resultViewHolder.adapter;
        ImageResultActivity imageResultActivity = (ImageResultActivity) templateAdapter.context;
        ToolType toolType = ((ToolItem) templateAdapter.items.get(templateAdapter.selectedIndex)).tool;
        int ordinal = toolType.ordinal();
        if (ordinal == 41) {
            // awaitingResult guards this branch: once it is set to true, further taps do nothing
            // here while it stays true.
            if (!imageResultActivity.awaitingResult) {
                imageResultActivity.awaitingResult = true;
                imageResultActivity.updateTitle("ENHANCE_PHOTOS");
                // The tool runs only for subscribers or when the feature check for ENHANCE_PHOTOS
                // passes; otherwise the subscription screen opens.
                if (PremiumManager.isSubscribed() || AppUtils.isFeatureEnabled(imageResultActivity, "ENHANCE_PHOTOS")) {
                    imageResultActivity.runSelectedTool(null);
                } else {
                    imageResultActivity.openSubscription();
                }
            }
        } else if (ordinal != 54) {
            if (ordinal != 67) {
                if (ordinal == 110) {
                    // The remove-objects module hands the current bitmap straight on. Any other
                    // module shows a preview in cropView (the before bitmap for face swap, the
                    // current one otherwise), relabels the action button with the result of
                    // updateTitle, and reveals the replace panel.
                    if (imageResultActivity.module.equalsIgnoreCase("REMOVE_OBJECTS")) {
                        imageResultActivity.openRemoveObjects(ImageResultActivity.currentBitmap);
                    } else {
                        if (imageResultActivity.isFaceSwap()) {
                            imageResultActivity.cropView.setImageBitmap(ImageResultActivity.beforeBitmap);
                        } else {
                            imageResultActivity.cropView.setImageBitmap(ImageResultActivity.currentBitmap);
                        }
                        imageResultActivity.actionButton.setText(imageResultActivity.updateTitle(imageResultActivity.module));
                        imageResultActivity.hasCroppedPreview = true;
                        imageResultActivity.replacePanel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                imageResultActivity.tracker.logEvent(imageResultActivity.module, "RESULT", "COLORIZE");
                // The bitmap travels through a static field on AiProcessingActivity rather than
                // the intent. The extras name the module and tool and mark the run as an enhance
                // result.
                AiProcessingActivity.pendingBitmap = ImageResultActivity.currentBitmap;
                Intent intent = new Intent(imageResultActivity, AiProcessingActivity.class);
                intent.putExtra("module", "COLORIZE_PHOTOS");
                intent.putExtra("tool", "COLORIZE_PHOTOS");
                intent.putExtra("enhance_result", true);
                imageResultActivity.startActivity(intent);
            }
        } else {
            imageResultActivity.openEditor();
        }
        // Runs after every branch, so all rows rebind with the new selectedIndex.
        templateAdapter.notifyDataSetChanged();
    }
}
