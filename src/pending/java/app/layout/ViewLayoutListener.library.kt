// Case bodies of app.layout.ViewLayoutListener moved out unchanged: appcompat menu and
// popup internals (kinds 0 and 1: a view host and an interstitial helper detaching; 5 cascading menu popup, 6 list
// popup helper, 7 spinner dropdown, else the anchored popup window) and kind 3, the MotionActivity first-layout
// segmentation, which no caller builds. See README, Merged classes.
package app.layout

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import app.dispatch2.ActionDispatcher
import app.listeners.MultiCallback
import app.menu.ListPopup
import app.menu.PopupItem
import app.menu.PopupPanel
import app.widget.AnchorPopup
import app.widget.ListPopupHelper
import app.widget.SpinnerPopup
import com.caltetix.photo.editor.activities.MotionActivity
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

            0 -> {
                (target as ViewHost).contentView.viewTreeObserver
                    .removeGlobalOnLayoutListener(this)
            }

            1 -> {
                (target as InterstitialHelper).contentView.viewTreeObserver
                    .removeGlobalOnLayoutListener(this)
            }

            3 -> {
                val activity = target as MotionActivity
                // Detached before any other work, so this branch runs at most once per
                // registration.
                activity.touchImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Only the first pass loads the preview and starts segmentation. The counter is
                // bumped below.
                if (activity.layoutPassCount == 0) {
                    val bitmap: Bitmap? = MotionActivity.sourceBitmap
                    // sourceBitmap must be set before this layout pass, or the !! throws here.
                    val scaledBitmap: Bitmap = Bitmap.createScaledBitmap(
                        bitmap!!,
                        bitmap.width,
                        MotionActivity.sourceBitmap.height,
                        true
                    )
                    activity.previewImageView.setImageBitmap(scaledBitmap)
                    activity.currentMatrix = activity.touchImageView.imageViewMatrix
                    val passCount: Int = activity.layoutPassCount
                    activity.layoutPassCount = passCount + 1
                    activity.previewImageView.imageMatrix = activity.currentMatrix
                    // The first matrix seen is kept as the initial one. This code never replaces
                    // it once it is set.
                    if (activity.initialMatrix == null) {
                        activity.initialMatrix = activity.currentMatrix
                    }
                    val frameBitmap: Bitmap? = MotionActivity.sourceBitmap
                    val segment = MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0).create()
                    activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                        .getImageSegmentationAnalyzer(segment)
                    // Without a bitmap, no frame is analysed and only a short message is shown.
                    if (frameBitmap == null) {
                        // 2132018308 is a string resource id
                        Toast.makeText(
                            activity.applicationContext,
                            2132018308,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Results arrive later through the success or failure callbacks, not in
                        // this method.
                        val mlFrame: MLFrame = MLFrame.Creator().setBitmap(frameBitmap).create()
                        activity.segmentationAnalyzer.asyncAnalyseFrame(mlFrame)
                            .addOnSuccessListener(MultiCallback(activity, 3))
                            .addOnFailureListener(
                                ActionDispatcher(
                                    activity,
                                    25
                                )
                            )
                    }
                }
            }

            // Keeps a non-modal panel showing while its anchor is shown, and dismisses it when the
            // anchor is hidden or missing. Only the first showing item decides whether the panel
            // is modal. Modal panels are left alone.
            5 -> {
                val panel: PopupPanel = target as PopupPanel
                if (panel.isShowing()) {
                    val menuItemsArr: List<PopupItem> = panel.showingItems
                    if (menuItemsArr.size > 0 && !menuItemsArr[0].popup.modal) {
                        val viewGroup = panel.anchorView
                        if (viewGroup != null && viewGroup.isShown) {
                            for (item: PopupItem in panel.showingItems) {
                                item.popup.show()
                            }
                        } else {
                            panel.dismiss()
                        }
                    }
                }
            }

            6 -> {
                val listPopup: ListPopup = target as ListPopup
                if (listPopup.isShowing()) {
                    val popupHelper: ListPopupHelper = listPopup.popup
                    // Same rule for a single list popup: shown again while the anchor is shown,
                    // dismissed otherwise, and left alone if modal.
                    if (!popupHelper.modal) {
                        val anchor: View? = listPopup.anchorView
                        if (anchor != null && anchor.isShown) {
                            popupHelper.show()
                        } else {
                            listPopup.dismiss()
                        }
                    }
                }
            }

            7 -> {
                val spinnerPopup: SpinnerPopup = this.target as SpinnerPopup
                // Shows the popup with the spinner's text direction and alignment, but only if it
                // is not already showing.
                if (!spinnerPopup.internalPopup.isShowing()) {
                    val direction: Int = spinnerPopup.textDirection
                    val alignment: Int = spinnerPopup.textAlignment
                    spinnerPopup.popup.show(direction, alignment)
                }
                // Detaches on the first call, whether or not the popup had to be shown.
                val viewTreeObserver: ViewTreeObserver? = spinnerPopup.viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

            else -> {
                // This branch handles every kind above 7, and any negative kind.
                val anchorPopup: AnchorPopup = target as AnchorPopup
                val view: View = anchorPopup.anchorView
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // anchor is visible. In that case, or when the anchor is detached, the popup is
                // dismissed. Otherwise it is resized and shown again.
                if (!view.isAttachedToWindow || !view.getGlobalVisibleRect(anchorPopup.visibleRect)) {
                    anchorPopup.dismiss()
                } else {
                    anchorPopup.updateContentWidth()
                    anchorPopup.show()
                }
            }

// ---- Moved out: kind 2, ImageResultActivity's compare slider (built by updateLayoutPreview). It names
// members the screen does not have (containerWidth, fullWidthView, overlayFrame); it goes back when they come in.
// Its comment lines (above `2 -> {`) stay in the class. ----
            2 -> {
                val activity = target as ImageResultActivity
                activity.containerWidth = activity.resultPreview.width
                activity.strengthSeekBar.max = activity.containerWidth
                activity.strengthSeekBar.progress = activity.containerWidth / 2
                activity.fullWidthView.layoutParams.width = activity.containerWidth
                val layoutParams: ViewGroup.LayoutParams = activity.overlayFrame.layoutParams
                layoutParams.width = activity.containerWidth / 2
                activity.overlayFrame.layoutParams = layoutParams
                // Detached afterwards, so later layout passes do not move the divider back to the
                // middle.
                activity.resultPreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
