/*
 * Dismisses the ActionDialog and then opens the subscription screen from the home activity with
 * request code 13337.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomeNewPermissionClick implements View.OnClickListener {
    public final HomeNewActivity activity;
    public final ActionDialog dialog;

    public HomeNewPermissionClick(HomeNewActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        HomeNewActivity activity = this.activity;
        int unused = HomeNewActivity.defaultRequest;
        // getClass() throws NullPointerException on a null activity, so a missing activity fails
        // here rather than inside the call below.
        activity.getClass();
        // StoreItemRateClick passes the same request code 13337.
        PremiumManager.openSubscriptionForResult(activity, 13337);
    }
}
