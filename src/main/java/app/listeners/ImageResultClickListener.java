/*
 * Dispatches clicks on the image result screen's failure, confirm and exit dialogs by the mode
 * fixed at construction. Each case dismisses its dialog and clears the matching showing flag. It
 * then reads the activity's pendingTool, backPressed, isProcessing and subscription state to
 * choose between retrying, saving, opening a tool, a premium step, or interstitial ads before
 * leaving. Mode 5 and any unlisted mode call showAdThenApply.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ImageResultActivity;

import app.ads3.AdHelper;
import callbacks.TaggedCallback;
import app.config.AppConfig;
import app.premium.PremiumManager;
import app.tools.ToolType;
import app.editor.tools.AppUtils;

public final class ImageResultClickListener implements View.OnClickListener {

public final int mode;

public final ImageResultActivity activity;

public ImageResultClickListener(ImageResultActivity activity, int mode) {
this.mode = mode;
this.activity = activity;
}

@Override
public final void onClick(View view) {

ImageResultActivity activity = this.activity;

switch (mode) {

case 0:
Bitmap bitmap = ImageResultActivity.currentBitmap;
// Mode 0 retries: offline it cancels processing and warns, online it reruns the selected tool with
// the face-swap model, and both paths close the failure dialog.
if (!AppUtils.isInternetConnected(activity)) {
activity.cancelProcessing();
Toast.makeText(activity, activity.getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
activity.failureDialog.dismiss();
} else {
activity.runSelectedTool(activity.faceSwapModel);
activity.failureDialog.dismiss();
}
break;

case 1:
activity.failureDialog.dismiss();
activity.cancelProcessing();
break;

case 2:
activity.confirmDialog.dismiss();
activity.confirmDialogShowing = false;
activity.pendingTool = ToolType.NONE;
if (activity.isAiFilters()) {
// Restores the selection to the adapter's current position and records that position in
// filterIndex in the same step.
activity.selectFilterIndex(activity.filterIndex = activity.filtersAdapter.selectedPosition, false);
}
break;

case 3:
activity.confirmDialog.dismiss();
activity.confirmDialogShowing = false;
// saveRequested ends up true only when no tool is pending, and it is set before saveImage runs.
if (activity.pendingTool != ToolType.NONE) {

    activity.saveRequested = false;
} else {

    activity.saveRequested = true;
}
activity.saveImage();
break;

case 4:
activity.confirmDialog.dismiss();
activity.confirmDialogShowing = false;
// A pending tool is opened first. Otherwise, if back was not pressed, subscribers go straight to
// style transfer or the URL fetch and others get the face-swap popup; after back, ads run with a
// TaggedCallback tagged 22.
if (activity.pendingTool != ToolType.NONE) {

activity.openTool(activity.pendingTool, activity.toolAdapter.selectedPosition);
} else {
if (!activity.backPressed) {

if (activity.isAiFilters()) {
if (PremiumManager.isSubscribed()) {

activity.loadingDialog.dismiss();
activity.styleTransfer(AppConfig.styleIndex);
return;
} else {
// Without a subscription the popup opens and nothing below runs.
activity.showFaceSwapPopup(null);
return;
}
}
if (PremiumManager.isSubscribed()) {

activity.loadingDialog.dismiss();
activity.fetchUrl(activity.faceSwapModel.getImageUrl());
} else {
if (AppUtils.isInternetConnected(activity)) {
activity.showFaceSwapPopup(activity.faceSwapModel);
} else {
Toast.makeText(activity, activity.getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
}
}
} else {
activity.loadingDialog.dismiss();
AdHelper.showAdsSequentially(activity, activity.interstitialIds, AdHelper.remoteConfigEnabled, new TaggedCallback(activity, 22));
}
}
break;

case 5:
Bitmap sourceBitmap = ImageResultActivity.currentBitmap;
activity.showAdThenApply();
break;

case 6: {

activity.exitDialog.dismiss();
activity.exitDialogShowing = false;
if (activity.isFaceSwap() || activity.isAiFilters()) {
// The reset happens only while a request runs; otherwise ads are shown first.
if (activity.isProcessing) {

activity.cancelProcessing();

} else {

activity.loadingDialog.dismiss();

AdHelper.showAdsSequentially(activity, activity.interstitialIds, AdHelper.remoteConfigEnabled, new ImageResultApiCallback(activity));
}
} else if (activity.isProcessing) {

activity.cancelProcessing();

} else {

AdHelper.showAdsSequentially(activity, activity.interstitialIds, AdHelper.remoteConfigEnabled, new TaggedCallback(activity, 22));
}
break;
}

default:
Bitmap defaultBitmap = ImageResultActivity.currentBitmap;
activity.showAdThenApply();
}


}
}
