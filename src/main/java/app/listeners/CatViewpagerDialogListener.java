/*
 * Dispatches clicks on the face-swap screen and its exit dialog by the mode fixed at construction,
 * sharing the activity's exitDialogShown, resultPending and resultReady flags. Modes 0 and 2 close
 * the dialog and process a pending result. Mode 1 closes it and then either returns from results
 * to the editor or finishes the activity. Mode 3 checks its guards and starts generation, and mode
 * 5 opens the exit dialog once a result exists. Mode 4 and any other mode act as back.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

import app.premium.PremiumManager;
import app.editor.tools.AppUtils;

public final class CatViewpagerDialogListener implements View.OnClickListener {

public final int mode;

public final CatViewpagerActivity activity;

public CatViewpagerDialogListener(CatViewpagerActivity activity, int mode) {
this.mode = mode;

this.activity = activity;

}

@Override
public final void onClick(View view) {

CatViewpagerActivity activity = this.activity;

switch (mode) {

case 0:

activity.exitDialog.dismiss();
activity.exitDialogShown = false;
if (activity.resultPending) {
activity.processResult();
}
break;

case 1:

activity.exitDialog.dismiss();
activity.exitDialogShown = false;
// With a result on screen, pending requests are cancelled and the editor view comes back with both
// flags reset; otherwise the activity closes.
if (activity.resultReady) {
activity.subscriptionHelper.cancelPendingRequests();
TextView lbl_title = activity.findViewById(R.id.lbl_title);
lbl_title.setText(R.string.app_name);
(activity.findViewById(R.id.editor)).setVisibility(View.VISIBLE);
(activity.findViewById(R.id.results)).setVisibility(View.GONE);
activity.resultPending = false;
activity.resultReady = false;

} else {

activity.finish();
}
break;

case 2:

activity.exitDialog.dismiss();
activity.exitDialogShown = false;
if (activity.resultPending) {
activity.processResult();
}
break;

case 3:

// Generation needs no ready result, a selection other than position 0, at least two bitmaps and a
// hidden loading view; otherwise the click does nothing.
if (!activity.resultReady
&& activity.selectedPos != 0
&& activity.bitmaps.size() >= 2
&& activity.findViewById(R.id.loading).getVisibility() == View.GONE) {
if (((AIFaceswapModel) activity.catItems.get(((ViewPager2) activity.binding.viewPager)
.getCurrentItem())).isPremium() && !PremiumManager.isSubscribed()) {

PremiumManager.openSubscriptionForResult(activity, 13337);
return;
}
if (!AppUtils.isInternetConnected(activity)) {

Toast.makeText(activity, activity.getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
return;
}
// Unsubscribed users can still generate while the FACE_SWAP feature is enabled; showAd is set
// before showResult.
if (!PremiumManager.isSubscribed()) {
if (AppUtils.isFeatureEnabled(activity, "FACE_SWAP")) {
activity.showAd = true;
activity.showResult();
return;

}
PremiumManager.openSubscriptionForResult(activity, 13337);
return;

}
if (!activity.resultReady) {
activity.showResult();
}
}
break;

case 4:

activity.onBackPressed();
break;

case 5:

if (activity.resultReady
&& !activity.exitDialogShown
) {
activity.showExitDialog();
activity.exitDialogShown = true;
activity.exitDialog.show();
}

break;

default:
activity.onBackPressed();
}

}
}
