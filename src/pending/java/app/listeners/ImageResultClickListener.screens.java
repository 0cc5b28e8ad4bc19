// Fragment, not a class: stays out of the build (see README "Merged classes").
// ImageResultClickListener kind 6 as first written: the exit dialog's discard on another version of
// ImageResultActivity (resetDialog, rewardEarned, editorView, resetEffects, effectName/effectApplied,
// lastEffect/lastStyle, currentImage/originalImage, sourceImageView, isStyleApplied, AdViewHolder 2 as ad
// callback). In the build, kind 6 runs the screen's own cancelProcessing/ad-then-leave on its real members.
// Imports of the original file: android.graphics.Bitmap, android.view.View, android.widget.Toast,
// com.caltetix.photo.editor.R, ImageResultActivity, app.ads3.AdHelper, callbacks.TaggedCallback,
// app.config.AppConfig, app.premium.PremiumManager, app.tools.ToolType, app.editor.tools.AppUtils.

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

