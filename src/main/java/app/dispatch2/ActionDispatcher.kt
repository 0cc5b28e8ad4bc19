/*
 * Routes callbacks from ads, billing, a Retrofit request, a slider-change listener and a failure
 * listener into whichever screen is held in `delegate`. Every callback casts `delegate` to the
 * class it expects, so an instance only works for the callbacks that match the object it was built
 * with. The integer fixed at construction picks the branch inside the ad-closed, ad-finished and
 * exception-failure handlers. The billing, Retrofit and slider handlers ignore that integer and
 * rely only on the delegate's class.
 */
package app.dispatch2

import android.view.View
import android.widget.Toast
import app.touch.AdCallback
import app.editor.tools.AppUtils
import app.editor.tools.ToolRouter
import app.listeners.CollageAdClickListener
import app.listeners.PhotoEditorRewardAdListener
import app.listeners.PresetTask
import app.tools.ToolType
import com.android.billingclient.api.BillingClientStateListener as BillingStateListener
import com.android.billingclient.api.BillingResult as SetupResult
import com.android.billingclient.api.QueryPurchasesParams
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity
import com.caltetix.photo.editor.activities.HSlActivity
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.MotionActivity
import com.caltetix.photo.editor.activities.PresetActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.SettingsActivity
import com.facebook.login.AppCallback
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import controls.AdjustListener
import org.wysaid.nativePort.CGENativeLibrary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActionDispatcher : AdCallback,
    Callback<List<Any?>>, AdjustListener,
    OnFailureListener, BillingStateListener {

    /**
     * Fixed at construction. Values 21, 24 and 26 pick specific ad branches, and 25 picks the
     * motion-screen failure toast. Any other value falls through to the preset or
     * remove-background handling.
     */
    private val type: Int
    /**
     * Left untyped and public. A delegate that doesn't match the callback being fired makes the
     * cast throw ClassCastException.
     */
    var delegate: Any? = null
    constructor(obj: Any?, typeParam: Int) {
        type = typeParam
        delegate = obj
    }

    override fun onValueChanged() {
        // Rebuilds a selective-color effect string from the checked radio button and the seek
        // bars, then filters the preview with it.
        val activity = delegate as HSlActivity
        // Selective color channel picked in the radio group
        val prefix = when (activity.modeGroup.checkedRadioButtonId) {
            R.id.red -> "@selcolor red("
            R.id.green -> "@selcolor green("
            R.id.blue -> "@selcolor blue("
            R.id.magenta -> "@selcolor magenta("
            R.id.yellow -> "@selcolor yellow("
            R.id.cyan -> "@selcolor cyan("
            R.id.white -> "@selcolor white("
            else -> null
        }
        // With no recognized channel checked, the config is empty. With red checked, the string
        // starts "@selcolor red(", the helper calls add seek bar readings separated by ",", and
        // ")" closes it.
        val config = if (prefix == null) {
            ""
        } else {
            val builder = StringBuilder(prefix)
            ScreenHelpers.appendSeekBarValue(activity.hueSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(activity.saturationSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValue(activity.lightnessSeekBar, 100.0f, builder, ",")
            ScreenHelpers.appendSeekBarValueAndGet(activity.lightnessSeekBar, 100.0f, builder, ")")
        }
        // The base bitmap is captured from the preview only once. Later slider moves filter that
        // same base instead of the last result, so effects don't stack.
        if (activity.resultBitmap == null) {
            activity.resultBitmap = activity.captureView(activity.previewImage)
        }
        val bitmap = CGENativeLibrary.filterImage_MultipleEffects(
            activity.resultBitmap,
            config,
            activity.hueSeekBar.progressFloat / 200.0f
        )
        activity.previewImage.setImageBitmap(bitmap)
    }

    override fun onAdClosed() {
        // Type 21 only reports the missing ad. It leaves the premium marker alone, unlike the
        // finished path.
        when (type) {
            21 -> {
                val item = delegate as CollageAdClickListener
                val activity = item.activity
                Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show()
            }

            24 -> {
                val main = delegate as HomeNewActivity
                // Types 24 and the fallback behave the same whether the ad closed or finished.
                // Type 24 opens the stored tool and then resets it to NONE, so a second callback
                // opens nothing.
                ToolRouter.openHomeTool(0, main.currentTool, main)
                main.currentTool = ToolType.NONE
            }

            26 -> {
                val listener = delegate as PhotoEditorRewardAdListener
                // A closed ad restores the pending template only when applying isn't allowed and a
                // template is present. The "Ad not available" toast shows in every case.
                if (listener.allowApply || listener.template == null) {
                } else {
                    val act = listener.activity
                    act.selectedTemplate = act.pendingTemplate
                    act.selectTemplate(act.selectedTemplate, false)
                }
                Toast.makeText(listener.activity, "Ad not available", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val s = delegate as PresetActivity
                // The watermark overlay loads only while the banner flag is set and the preset
                // hasn't removed the watermark. Otherwise PresetTask runs with mode 2.
                if (AppUtils.isBannerShown && !s.removeWatermark) {
                    s.loadWatermarkOverlay()
                } else {
                    PresetTask(s, 2).execute()
                }
            }
        }
    }

    override fun onAdFinished() {
        when (type) {
            21 -> {
                val item = delegate as CollageAdClickListener
                val activity = item.activity
                activity.hidePremium = true
                activity.imgPremium.visibility = View.GONE
            }

            24 -> {
                val main = delegate as HomeNewActivity
                ToolRouter.openHomeTool(0, main.currentTool, main)
                main.currentTool = ToolType.NONE
            }

            26 -> {
                val listener = delegate as PhotoEditorRewardAdListener
                val act = listener.activity
                // When allowApply is set, a finished ad marks the ad dismissed and hides the
                // remove-ads button. Otherwise it stores the listener's template as pending and
                // starts its download with true.
                if (listener.allowApply) {
                    act.adDismissed = true
                    act.removeAdsButton.visibility = View.GONE
                } else {
                    act.pendingTemplate = listener.template
                    act.downloadTemplateImage(act.pendingTemplate, true)
                }
            }

            else -> {
                val s = delegate as PresetActivity
                if (AppUtils.isBannerShown && !s.removeWatermark) {
                    s.loadWatermarkOverlay()
                } else {
                    PresetTask(s, 2).execute()
                }
            }
        }
    }

    /**
     * A disconnect is ignored. Nothing reconnects, so no purchase query follows.
     */
    override fun onBillingServiceDisconnected() {}
    override fun onBillingSetupFinished(billingResult: SetupResult) {
        // A response code of 0 is Play Billing's OK. Only then are subscription purchases queried,
        // and the result goes to an AppCallback tagged 22 on the settings screen.
        if (billingResult.responseCode == 0) {
            val s = delegate as SettingsActivity
            val client = s.reviewManager
            val builder = QueryPurchasesParams.newBuilder()
            builder.setProductType("subs")
            client.queryPurchasesAsync(builder.build(), AppCallback(s, 22));
        }
    }

    override fun onFailure(e: Exception) {
        when (type) {
            25 -> {
                Toast.makeText(
                    (delegate as MotionActivity).applicationContext,
                    "Fail",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Any type other than 25 assumes a RemoveBgActivity delegate and shows its
                // localized retry message.
                Toast.makeText(
                    (delegate as RemoveBgActivity).applicationContext,
                    (delegate as RemoveBgActivity).resources.getString(R.string.something_went_wrong_please_tr_label),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * A failed request is ignored, so the style list keeps its previous contents.
     */
    override fun onFailure(p0: Call<List<Any?>>, error: Throwable) {}

    override fun onResponse(call: Call<List<Any?>>, response: Response<List<Any?>>) {
        // The body is null when no body was parsed, and that null is assigned to both the
        // activity's list and the adapter. The cast is unchecked, so wrong element types only
        // surface when the items are used.
        val list = response.body()
        val activity = delegate as AiImageEnhacerActivity
        activity.styleItems = list as List<com.caltetix.photo.editor.model.AIPromptModel>?
        val adapter = activity.styleAdapter
        adapter.itemList = list
        adapter.notifyDataSetChanged()
    }

    fun getType(): Int {
        return type
    }
}
