package callbacks;

import app.editor.tools.ToolRouter;
import app.tools.ToolType;
import app.touch.AdCallback;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

/**
 * The ad step in front of a stored pack's "use" button on the store detail screen: when it ends
 * (closed or finished, as the store's kinds of MultiTypeCallback do), the pack's tool opens as the home opens it, with the item's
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
        ToolRouter.openHomeTool(position, category, activity);
    }

    @Override
    public void onAdFinished() {
        ToolRouter.openHomeTool(position, category, activity);
    }
}
