/*
 * Routes callbacks from several sources to one held target object: HSL slider changes, returned
 * text stickers, back presses, ad completion, and image-segmentation success or failure. Each
 * callback casts `target` to the single screen type it serves, so an instance works only with the
 * callbacks that match its target's type. Results are written into that screen's views, and on
 * segmentation success also into static bitmap holders on `TemplateBackgroundActivity` and
 * `AppUtils`.
 */
package app.listeners

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Toast


import app.touch.AdCallback
import app.editor.fragments.TextEditorListener
import app.editor.fragments.HslFragment
import app.editor.tools.AppUtils
import app.cutout.ImageSticker
import com.caltetix.photo.editor.R
import controls.AdjustListener as AdjustmentListener
import sticker.StickerTextView
import app.sticker.TextSticker
import app.util.StoreFlow

import com.caltetix.photo.editor.activities.StoreActivity
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation



import org.wysaid.nativePort.CGENativeLibrary


/**
 * Holds a single target object and forwards each implemented callback to it.
 */
class AnalyseFailureListener : AdCallback, OnSuccessListener<Any?>, OnFailureListener, AdjustmentListener,
    TextEditorListener {

    /**
     * Public to Java. Every callback casts it without a check, so a null or mismatched target
     * makes the cast throw.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Leaves `target` null, so it must be assigned before any callback fires.
     */
    constructor()

    override fun onValueChanged() {
        val fragment = target as HslFragment
        // Picks the selective-color channel from the checked radio button, or null when none of
        // the seven buttons matches.
        val prefix = when {
            fragment.modeGroup.checkedRadioButtonId == R.id.red -> "@selcolor red("
            fragment.modeGroup.checkedRadioButtonId == R.id.green -> "@selcolor green("
            fragment.modeGroup.checkedRadioButtonId == R.id.blue -> "@selcolor blue("
            fragment.modeGroup.checkedRadioButtonId == R.id.magenta -> "@selcolor magenta("
            fragment.modeGroup.checkedRadioButtonId == R.id.yellow -> "@selcolor yellow("
            fragment.modeGroup.checkedRadioButtonId == R.id.cyan -> "@selcolor cyan("
            fragment.modeGroup.checkedRadioButtonId == R.id.white -> "@selcolor white("
            else -> null
        }
        // With no channel, the effect is empty. Otherwise the prefix takes four seek-bar values in
        // the order hue, shade, lightness, lightness, joined by commas and closed by ")".
        val effect = if (prefix == null) {
            ""
        } else {
            val builder = StringBuilder(prefix)
            ScreenHelpers.appendSeekBarValue(fragment.hueSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(fragment.shadeSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(fragment.lightnessSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValueAndGet(fragment.lightnessSeekBar, 100.0f, builder, ")")
        }
        // The preview is captured only on the first change and then reused. The filtered output
        // below is not stored back, so each change filters that first capture and does not stack
        // on earlier results.
        if (fragment.resultBitmap == null) {
            fragment.resultBitmap = fragment.captureView(fragment.previewView)
        }
        // The intensity is the hue progress divided by 200, so a progress of 100 gives 0.5.
        val bitmap = CGENativeLibrary.filterImage_MultipleEffects(
            fragment.resultBitmap, effect, fragment.hueSeekBar.progressFloat / 200.0f
        )
        fragment.previewView.setImageBitmap(bitmap)
    }

    override fun returnSticker(info: StickerTextView) {
        val activity = target as TemplateBorderActivity
        // Wraps the returned text data in a `TextSticker` built with the application context.
        activity.stickerView.addSticker(TextSticker(activity.applicationContext, info))
    }

    override fun handleBack() {
        val activity = target as TemplateBorderActivity
        // Back navigation goes ahead only when the border screen holds no stickers; otherwise the
        // press does nothing.
        if (activity.stickerView.stickers.isEmpty()) {
            activity.onBackPressed()
        }
    }

    override fun onAdClosed() {
        val activity = target as StoreActivity
        val selected = activity.selectedItem
        // Both ad callbacks restart the store flow with the same pending category and selected
        // item, so either way an ad ends leads to the same action.
        StoreFlow.start(activity.pendingCategory, selected, activity)
    }

    override fun onAdFinished() {
        val activity = target as StoreActivity
        val selected = activity.selectedItem
        StoreFlow.start(activity.pendingCategory, selected, activity)
    }

    override fun onFailure(e: Exception) {
        AppUtils.cachedBitmap
        val activity = target as TemplateBgActivity
        // Shows the generic error text as a short toast on the `TemplateBgActivity` target.
        Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.something_went_wrong_please_tr_label), Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(result: Any?) {
        val segmentation = result as MLImageSegmentation?
        val activity = target as TemplateBackgroundActivity
        // A null segmentation result shows the activity's toast instead of changing any view.
        if (segmentation != null) {
            // With no image selected, the progress view is hidden, and the placeholder, preview
            // icon and animation are shown.
            if (!activity.imageSelected) {
                segmentation.foreground
                activity.progressView.visibility = View.GONE
                activity.placeholderView.visibility = View.VISIBLE
                activity.previewImage.setImageResource(R.drawable.ic_preview_image)
                activity.animationView.visibility = View.VISIBLE
                ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(activity.animationView.duration * 2L)
                activity.animationView.playAnimation()
                activity.progressView.visibility = View.GONE
            } else {
                // The foreground is trimmed, stored in both static holders, then added as an
                // unlocked cutout sticker. The editor is unlocked before the sticker is added.
                TemplateBackgroundActivity.foregroundBitmap = segmentation.foreground
                TemplateBackgroundActivity.foregroundBitmap = TemplateBackgroundActivity.trimBitmap(TemplateBackgroundActivity.foregroundBitmap)
                AppUtils.foregroundBitmap = TemplateBackgroundActivity.foregroundBitmap
                val sticker = ImageSticker(BitmapDrawable(activity.resources, TemplateBackgroundActivity.foregroundBitmap))
                sticker.isCutout = true
                activity.stickerEditor.setLocked(false)
                activity.stickerEditor.addSticker(sticker)
                activity.stickerEditor.icons
                activity.animationView.visibility = View.GONE
                activity.progressView.visibility = View.GONE
            }
        } else {
            TemplateBackgroundActivity.showToast(activity)
        }
    }

}
