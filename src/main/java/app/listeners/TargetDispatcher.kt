/*
 * Handles four unrelated callbacks (filter failure, slider progress, list selection and colour
 * adjustment) in one object. Each override casts `target` to the screen type it works on, so an
 * instance only works for the callback that matches the object it was built with. A mismatched
 * cast throws `ClassCastException`.
 */
package app.listeners

import app.adapters.AdjustState
import app.editor.fragments.HslFragment
import app.editor.tools.ProgressListener
import android.graphics.Bitmap
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import controls.AdjustListener as OnAdjustListener
import org.wysaid.nativePort.CGENativeLibrary
import selection.OnItemSelectedListener

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object it works on.
 */
class TargetDispatcher : OnFailureListener, ProgressListener,
    OnItemSelectedListener,
    OnAdjustListener {

    @JvmField
    val kind: Int

    /**
     * Every callback casts this without checking, so its runtime type must match the callback
     * being called.
     */
    @JvmField
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onValueChanged() {
        val panel = target as HslFragment
        // Maps the checked radio button to a selective-colour header; if no listed button is
        // checked, the header is null and an empty config is passed to the filter.
        val header: String? = when {
            panel.modeGroup.checkedRadioButtonId == R.id.red -> "@selcolor red("
            panel.modeGroup.checkedRadioButtonId == R.id.green -> "@selcolor green("
            panel.modeGroup.checkedRadioButtonId == R.id.blue -> "@selcolor blue("
            panel.modeGroup.checkedRadioButtonId == R.id.magenta -> "@selcolor magenta("
            panel.modeGroup.checkedRadioButtonId == R.id.yellow -> "@selcolor yellow("
            panel.modeGroup.checkedRadioButtonId == R.id.cyan -> "@selcolor cyan("
            panel.modeGroup.checkedRadioButtonId == R.id.white -> "@selcolor white("
            else -> null
        }
        val config: String
        if (header == null) {
            config = ""
        } else {
            val builder = StringBuilder(header)
            // Each call appends the bar's value scaled by 100 and then the separator; the last
            // call closes with ")" and returns the finished string.
            ScreenHelpers.appendSeekBarValue(panel.hueSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(panel.shadeSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(panel.lightnessSeekBar, 100.0f, builder, ",")
            config = ScreenHelpers.appendSeekBarValueAndGet(panel.lightnessSeekBar, 100.0f, builder, ")")
        }
        // The captured source is stored once, so later changes filter that capture rather than the
        // already filtered preview.
        if (panel.resultBitmap == null) {
            panel.resultBitmap = panel.captureView(panel.previewView)
        }
        // The filter strength comes from the hue bar; for example, a `progressFloat` of 100 gives
        // 0.5.
        val bitmap: Bitmap? = CGENativeLibrary.filterImage_MultipleEffects(
            panel.resultBitmap,
            config,
            panel.hueSeekBar.progressFloat / 200.0f
        )
        panel.previewView.setImageBitmap(bitmap)
    }

    override fun onItemSelected(position: Int) {
        val activity = target as TemplateBgActivity
        activity.resetAdjustments()
        // Puts the intensity bar at 100 out of a maximum of 200 before the mode changes.
        activity.intensityBar.setMax(200)
        activity.intensityBar.setProgress(100)
        // Positions 0 to 4 select modes 2 to 6; any other position leaves `selectedMode` untouched
        // here.
        if (position == 0) {
            activity.selectedMode = 2
        } else if (position == 1) {
            activity.selectedMode = 3
        } else if (position == 2) {
            activity.selectedMode = 4
        } else if (position == 3) {
            activity.selectedMode = 5
        } else if (position == 4) {
            activity.selectedMode = 6
        }
    }

    override fun onProgress(progress: Int) {
        val activity = target as TemplateBorderActivity
        val params: AdjustState = activity.filterAdapter.currentItem
        val distance = Math.abs(progress + 50).toFloat()
        val high = params.maxValue
        val low = params.minValue
        // Works out to low + (high - low) / 100 * distance: with low 0 and high 2, progress 0
        // gives distance 50 and value 1, and progress 50 gives 2.
        params.value = (high - (high + low) / 2.0f) / 50.0f * distance + low
        // Rebuilds the formula from the adapter so the new value takes effect.
        activity.applyFilter(activity.filterAdapter.buildAdjustFormula())
    }

    override fun onDone() {}

    /**
     * Any failure only shows the activity's toast; the exception itself is not inspected.
     */
    override fun onFailure(e: Exception) {
        TemplateBackgroundActivity.showToast(target as TemplateBackgroundActivity)
    }

}
