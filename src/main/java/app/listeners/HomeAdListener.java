/*
 * When the ad is closed and when it finishes, the home screen opens a tool: each callback calls
 * ToolRouter.openHomeTool with 0, the stored tool type and the home activity. The stored mode
 * picks a switch branch, but every branch of both switches makes that same call, so no mode value
 * changes the outcome.
 */
package app.listeners;

import app.editor.tools.ToolRouter;
import app.tools.ToolType;
import app.touch.AdCallback;

import com.caltetix.photo.editor.activities.HomeNewActivity;

/**
 * Ad callback that opens the selected home tool once the ad is closed or finished.
 */
public final class HomeAdListener implements AdCallback {

    public final HomeNewActivity activity;
    public final ToolType adTarget;
    /**
     * Read only by the two switches below. Case 0 and the default branch act the same, so any int
     * gives the same behavior.
     */
    public final int mode;

    public HomeAdListener(HomeNewActivity activity, ToolType adTarget, int mode) {
        this.activity = activity;
        this.adTarget = adTarget;
        this.mode = mode;
    }

    @Override
    public void onAdClosed() {
        switch (this.mode) {
            case 0: {
                HomeNewActivity a = this.activity;
                ToolRouter.openHomeTool(0, adTarget, a);
                break;
            }
            default: {
                HomeNewActivity a = this.activity;
                ToolRouter.openHomeTool(0, adTarget, a);

                break;
            }
        }
    }

    @Override
    public void onAdFinished() {
        switch (this.mode) {
            case 0: {
                HomeNewActivity a = this.activity;


                ToolRouter.openHomeTool(0, adTarget, a);
                break;
            }
            default: {
                HomeNewActivity a = this.activity;


                ToolRouter.openHomeTool(0, adTarget, a);

                break;
            }
        }
    }
}
