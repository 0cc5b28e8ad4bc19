/*
 * Handles the neon screen's save button: it logs a NEON/SAVE event, then branches on the
 * activity's current tool type.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;
import app.premium.PremiumManager;
import app.tools.ToolType;
import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonSaveClickListener implements View.OnClickListener {
    private final NeonActivity activity;

    public NeonSaveClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NeonActivity activity = this.activity;
        activity.typedDelegate.logEvent("NEON", "SAVE");
        // A PRO tool without a subscription opens the subscription screen with request 13337. FREE
        // starts an EditorTask with the value 9 and an empty argument array. A subscribed PRO
        // tool, or any other type, does nothing further.
        if (activity.toolType == ToolType.PRO && !PremiumManager.isSubscribed()) {
            PremiumManager.openSubscriptionForResult(activity, 13337);
        } else if (activity.toolType == ToolType.FREE) {
            new EditorTask(activity, 9).execute(new String[0]);
        }
    }
}
