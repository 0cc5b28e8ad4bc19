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

/**
 * One listener for the result screen's dialogs; mode picks the action, and unlisted modes save
 * like mode 5.
 */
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

// Both branches close the retry dialog; offline cancels the retry, online regenerates with the
// selected filter.
case 0:
Bitmap bitmap = ImageResultActivity.sourceBitmap;
if (!AppUtils.isInternetConnected(activity)) {
activity.onRetryCancelled();
Toast.makeText(activity, activity.getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
activity.retryDialog.dismiss();
} else {
activity.retryGeneration(activity.selectedFilter);
activity.retryDialog.dismiss();
}
break;

case 1:
activity.retryDialog.dismiss();
activity.onRetryCancelled();
break;

case 2:
activity.toolDialog.dismiss();
activity.toolDialogShowing = false;
activity.selectedTool = ToolType.NONE;
if (activity.isFilterApplied()) {
// The adapter's position is copied into selectedFilterPosition before it is selected.
activity.selectFilter(activity.selectedFilterPosition = activity.filterAdapter.selectedPosition, false);
}
break;

case 3:
activity.toolDialog.dismiss();
activity.toolDialogShowing = false;
// toolReset ends true only when no tool was selected.
if (activity.selectedTool != ToolType.NONE) {

    activity.toolReset = false;
} else {

    activity.toolReset = true;
}
activity.onToolDismissed();
break;

case 4:
activity.toolDialog.dismiss();
activity.toolDialogShowing = false;
// A selected tool is applied with the adapter's value; otherwise the filter, ad and download path
// runs.
if (activity.selectedTool != ToolType.NONE) {

activity.applyTool(activity.selectedTool, activity.toolAdapter.selectedValue);
} else {
if (!activity.adRequired) {

if (activity.isFilterApplied()) {
// Subscribed with a filter applied, the default style is applied and nothing below runs.
if (PremiumManager.isSubscribed()) {

activity.loadingDialog.dismiss();
activity.applyStyle(AppConfig.defaultStyle);
return;
} else {
// Without a subscription this doesn't return, so the download check below also runs.
activity.showRewardedAd(null);
}
}
if (PremiumManager.isSubscribed()) {

activity.loadingDialog.dismiss();
activity.downloadImage(activity.selectedFilter.getImageUrl());
} else {
// Offline, only a toast appears; no ad and no download.
if (AppUtils.isInternetConnected(activity)) {
activity.showRewardedAd(activity.selectedFilter);
} else {
Toast.makeText(activity, activity.getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
}
}
} else {
activity.loadingDialog.dismiss();
AdHelper.showAdsSequentially(activity, activity.adContainer, AdHelper.remoteConfigEnabled, new TaggedCallback(activity, 22));
}
}
break;

case 5:
Bitmap sourceBitmap = ImageResultActivity.sourceBitmap;
activity.onSaveClicked();
break;

case 6: {

activity.resetDialog.dismiss();
activity.resetDialogShowing = false;
if (activity.isStyleApplied() || activity.isFilterApplied()) {
// The reset happens only after a reward; otherwise ads are shown first.
if (activity.rewardEarned) {

activity.hasChanges = false;
activity.editorView.clearHistory();

activity.resetEffects();
activity.effectName = "";
activity.effectApplied = false;
// lastEffect and lastStyle are static, so clearing them affects every instance.
ImageResultActivity.lastEffect = null;
activity.currentImage = activity.originalImage;
ImageResultActivity.lastStyle = null;
// Both views go back to the static result and source bitmaps.
activity.resultImageView.setImageBitmap(ImageResultActivity.resultBitmap);
activity.sourceImageView.setImageBitmap(ImageResultActivity.sourceBitmap);
if (activity.isFilterApplied()) {
activity.selectFilter(activity.selectedFilterPosition = activity.filterAdapter.selectedPosition, false);
}

} else {

activity.loadingDialog.dismiss();

AdHelper.showAdsSequentially(activity, activity.adContainer, AdHelper.remoteConfigEnabled, new ImageResultApiCallback(activity));
}
} else if (activity.rewardEarned) {

activity.hasChanges = false;
activity.editorView.clearHistory();

activity.resetEffects();
activity.effectName = "";
activity.effectApplied = false;
ImageResultActivity.lastEffect = null;

} else {

AdHelper.showAdsSequentially(activity, activity.adContainer, AdHelper.remoteConfigEnabled, new AdViewHolder(activity, 2));
}
break;
}

// Mode 6 ends with break, so this runs only for unlisted modes.
default:
Bitmap defaultBitmap = ImageResultActivity.sourceBitmap;
activity.onSaveClicked();
}


}
}
