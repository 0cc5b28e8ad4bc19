package callbacks;

import app.editor.tools.ToolRouter;
import app.tools.ToolType;
import app.touch.AdCallback;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

/**
 * The ad step in front of a stored pack's "use" button on the store detail screen: when it ends
 * (shown and closed, failed, or not shown), the pack's tool opens as the home opens it, with the item's
 * position as the tool index.
 */
public final class OpenCategoryCallback implements AdCallback {
    public final StoreItemDetailActivity activity;
    public final ToolType category;
    public final int position;

    public OpenCategoryCallback(StoreItemDetailActivity activity, ToolType category, int position) {
        this.activity = activity;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        // The interstitial step reports its end through onAdFinished only.
    }

    @Override
    public void onAdFinished() {
        ToolRouter.openHomeTool(position, category, activity);
    }
}
