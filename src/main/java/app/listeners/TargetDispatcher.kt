package app.listeners

import adjust.SelectiveColorPanel
import android.graphics.Bitmap
import billing.PurchaseHandler
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.google.android.gms.internal.play_billing.h1_2
import com.huawei.hmf.tasks.OnFailureListener
import controls.AdjustListener as OnAdjustListener
import org.wysaid.nativePort.CGENativeLibrary
import selection.OnItemSelectedListener
import template.BorderParams
import template.OnBorderChangeListener
import tools.ToolActionListener

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object it works on.
 */
class TargetDispatcher : OnFailureListener, OnBorderChangeListener,
    OnItemSelectedListener,
    OnAdjustListener, ToolActionListener {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    /**
     * kind selects which interface method applies, and target must be of the type that method
     * casts it to, or a ClassCastException is thrown.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onValueChanged() {
        val panel = target as SelectiveColorPanel
        val header: String? = when {
            panel.colorRadioGroup.checkedRadioButtonId == 2131363664 -> "@selcolor red("
            panel.colorRadioGroup.checkedRadioButtonId == 2131362553 -> "@selcolor green("
            panel.colorRadioGroup.checkedRadioButtonId == 2131362088 -> "@selcolor blue("
            panel.colorRadioGroup.checkedRadioButtonId == 2131363410 -> "@selcolor magenta("
            panel.colorRadioGroup.checkedRadioButtonId == 2131364301 -> "@selcolor yellow("
            panel.colorRadioGroup.checkedRadioButtonId == 2131362308 -> "@selcolor cyan("
            panel.colorRadioGroup.checkedRadioButtonId == 2131364283 -> "@selcolor white("
            else -> null
        }
        // When no known button is checked the config string is empty.
        val config: String
        if (header == null) {
            config = ""
        } else {
            val builder = StringBuilder(header)
            h1_2.u(panel.cyanSeekBar, 100.0f, builder, ",")
            h1_2.u(panel.magentaSeekBar, 100.0f, builder, ",")
            h1_2.u(panel.yellowSeekBar, 100.0f, builder, ",")
            config = h1_2.j(panel.yellowSeekBar, 100.0f, builder, ")")
        }
        // The source bitmap is captured only once, so later calls filter that source rather than
        // an already filtered preview.
        if (panel.sourceBitmap == null) {
            panel.sourceBitmap = panel.captureBitmap(panel.previewImage)
        }
        val bitmap: Bitmap? = CGENativeLibrary.filterImage_MultipleEffects(
            panel.sourceBitmap,
            config,
            panel.cyanSeekBar.progressFloat / 200.0f
        )
        panel.previewImage.setImageBitmap(bitmap)
    }

    override fun onItemSelected(position: Int) {
        val activity = target as TemplateBgActivity
        activity.resetAdjustments()
        activity.intensitySeekBar.setMax(200)
        activity.intensitySeekBar.setProgress(100)
        // Positions 0 to 4 map to modes 2 to 6. Any other position keeps the previous mode, but
        // the seek bar is still reset to 100 of 200.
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

    override fun onShown(source: String) {}

    override fun onBorderChanged(progress: Int) {
        val activity = target as TemplateBorderActivity
        val params: BorderParams = activity.borderHelper.currentParams()
        val distance = Math.abs(progress + 50).toFloat()
        val high = params.high
        val low = params.low
        // Progress -50..50 maps linearly from low to high. With low 0 and high 100, progress -50,
        // 0 and 50 give 0, 50 and 100. Below -50 the absolute value makes it rise again.
        params.value = (high - (high + low) / 2.0f) / 50.0f * distance + low
        activity.applyBorder(activity.borderHelper.currentState())
    }

    override fun onDismissed(source: String) {}

    override fun onAdLoaded() {}

    override fun onFailure(e: Exception) {
        TemplateBackgroundActivity.onLoadFailed(target as TemplateBackgroundActivity)
    }

    override fun onAction(source: String) {
        ((target as VslToolsActivity).purchaseHandlerLazy.value as PurchaseHandler).launch()
    }
}
