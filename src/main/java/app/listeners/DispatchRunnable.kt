/*
 * Runs one of several small UI actions chosen by kind, casting target to the object that action
 * needs, so one Runnable class serves posts from many screens. The target type must match the
 * kind, or the cast throws ClassCastException. Kinds with no branch, such as 2 or 9, do nothing.
 * Kinds 12 and 13 chain: kind 13 posts a kind-12 runnable that wraps itself, so kind 12 reaches
 * its activity through two targets.
 */
package app.listeners

import android.net.Uri
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.config.AppConfig
import app.editor.tools.AppUtils
import app.gallery.MultiModeTask
import app.layout.ViewLayoutListener
import keyboard.KeyboardHeightProvider
import app.tools.ToolType
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.PortraitActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.ProDetailsActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.caltetix.photo.editor.activities.TemplatesActivity
import com.caltetix.photo.editor.activities.ThankYouActivity
import com.caltetix.photo.editor.activities.UninstallThankyouActivity

/**
 * target is typed Any because each kind expects a different receiver, as the casts in run() show.
 */
class DispatchRunnable(
    val target: Any,
    // Selects the action performed by run().
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                // The static result bitmap is encoded to Base64 and passed, with the activity's
                // module, to processWithApi once awaitingResult is cleared.
                val result = AppUtils.encodeBitmapToBase64(ImageResultActivity.resultBitmap)
                val activity = target as ImageResultActivity
                activity.awaitingResult = false
                activity.processWithApi(activity.module, result)
            }
            3 -> {
                val activity = target as PhotoEditorAllActivity
                activity.currentMode = ToolType.NONE
            }
            4 -> {
                val activity = (target as PortraitDelayedRunnable).activity
                // Check-and-clear: initialized is reset before segmentation starts, so a second
                // post of this runnable finds it false and skips the run.
                if (activity.initialized) {
                    activity.initialized = false
                    com.caltetix.photo.editor.activities.PortraitActivity.runSegmentation(activity)
                }
            }
            5 -> {
                val pb = (target as PrismaActivity).loadingAnimation
                pb.visibility = View.GONE
            }
            6 -> {
                // An empty String array fills execute's varargs with no arguments.
                MultiModeTask(target as ProDetailsActivity)
                    .execute(*arrayOfNulls<String>(0))
            }
            7 -> {
                val activity = (target as RemoveBgPostRunnable).activity
                // This is the same check-and-clear as kind 4, but it also needs scaledBitmap.
                // While that is null the flag stays set, so a later run can still start
                // segmentation.
                if (activity.isActive && activity.scaledBitmap != null) {
                    activity.isActive = false
                    com.caltetix.photo.editor.activities.RemoveBgActivity.runSegmentation(activity)
                }
            }
            8 -> {
                val activity = (target as RemoveBgDelayedTask).activity
                // As kind 7 for the background remover: the photo picked for background removal
                // goes on the preview.
                val photo = RemoveBgActivity.selectedBitmap
                if (photo != null) {
                    activity.previewImageView.setImageBitmap(photo)
                }
            }
            12 -> {
                // Here target is the kind-13 runnable that posted this one. For example,
                // DispatchRunnable(activity, 13) posts DispatchRunnable(itself, 12), so top.target
                // is the TemplateBorderActivity.
                val top = (target as DispatchRunnable)
                val activity = top.target as TemplateBorderActivity
                if (activity.shouldReload) {
                    activity.shouldReload = false
                    val full = TemplateBorderActivity.scaledBitmap
                    if (full != null) {
                        // One bitmap, bounded by 1024 by 1024, becomes both the source and the
                        // filtered image, replacing any earlier filter result.
                        val scaled = AppUtils.fitBitmap(full, 1024, 1024)
                        activity.filteredBitmap = scaled
                        activity.sourceBitmap = scaled
                        activity.mainImageView.setImageBitmap(scaled)
                    }
                }
            }
            13 -> {
                val activity = target as TemplateBorderActivity
                // Posting to mainImageView defers the reload until the view's queue runs it, and
                // passes this runnable as the target that kind 12 expects.
                activity.mainImageView.post(DispatchRunnable(this, 12))
            }
            16 -> {
                val activity = target as TemplatesActivity
                // indexOf gives -1 when the default category is not among the titles, and then no
                // tab is selected. A found index with no matching tab makes the !! throw.
                val idx = activity.pagerAdapter.titles.indexOf(AppConfig.defaultCategory)
                if (idx >= 0) {
                    activity.tabLayout.getTabAt(idx)!!.select()
                }
            }
            17 -> {
                val activity = target as ThankYouActivity
                activity.finish()
            }
            18 -> {
                val current = UninstallThankyouActivity.startIndex
                val activity = target as UninstallThankyouActivity
                // Opens the system app-details screen for this app, identified by a "package:" URI
                // built from its own package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.setData(Uri.parse("package:" + activity.packageName))
                activity.startActivity(intent)
            }
            22 -> {
                val popup = target as KeyboardHeightProvider
                val anchor = popup.popupView
                val observer = anchor.getViewTreeObserver()
                val listener = ViewLayoutListener(popup, 4)
                // A new layout listener is added on every run of this kind, even when the popup is
                // already showing.
                observer.addOnGlobalLayoutListener(listener)
                if (!popup.isShowing()) {
                    val ok = popup.parentView
                    // The popup is shown only once the parent view exists and has a window token,
                    // meaning it is attached to a window. Otherwise the listener is still
                    // registered but nothing is shown.
                    if (ok != null && ok.getWindowToken() != null) {
                        popup.showAtLocation(popup.parentView, 0, 0, 0)
                    }
                }
            }
        }
    }
}
