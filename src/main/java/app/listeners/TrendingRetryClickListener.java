/*
 * Retry click handler for trending AI results. When online it closes the loading dialog and opens
 * the paywall for two products tagged "ai_trending"; when offline it only shows a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.premium.PremiumState;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

public final class TrendingRetryClickListener implements View.OnClickListener {
    public final ImageResultActivity activity;
    public final AIFaceswapModel model;

    public TrendingRetryClickListener(ImageResultActivity activity, AIFaceswapModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ImageResultActivity activity = this.activity;
        // The connectivity check comes first, so the loading dialog stays open when there is no
        // internet.
        if (AppUtils.isInternetAvailable(activity)) {
            activity.loadingDialog.dismiss();
            // The paywall's outcome is delivered to a CallbackDispatcher built with this listener
            // and mode 1; the two product ids are read from PremiumState at click time.
            PremiumState.openPaywall(activity, new CallbackDispatcher(this, 1), PremiumState.productIdA, PremiumState.productIdB, "ai_trending");
        } else {
            Toast.makeText(activity, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
