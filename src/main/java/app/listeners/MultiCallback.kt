package app.listeners

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast

import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.MotionActivity
import com.caltetix.photo.editor.activities.PhotoEditorActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.ShareActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel
import com.caltetix.photo.editor.model.AIFiltersModel
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation


import app.adapters.SplashAdapter
import app.adapters.SplashSelectionListener
import app.adapters.SplashViewHolder
import app.assets.AssetUtils
import app.assets.SplashItem
import app.editor.fragments.HslFragment
import app.editor.tabs.TabBinder
import app.editor.tabs.TabItem
import app.editor.tools.AppUtils
import app.premium.PremiumManager
import app.remote.AdRemoteConfig
import app.splash.SplashNavigator
import app.sticker.TextSticker
import app.touch.AdCallback
import controls.AdjustListener
import app.touch.BitmapPair
import app.touch.BooleanCallback
import app.touch.StickerListener
import app.touch.StickerView2


import org.wysaid.nativePort.CGENativeLibrary

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback for several screens: [kind] selects which behaviour applies and
 * [target] is the object the callback acts on.
 */
class MultiCallback(var target: Any?, val kind: Int) :
    Callback<Any?>, TabBinder, AdCallback,
    OnSuccessListener<Any?>, StickerListener, BooleanCallback,
    BillingCallback, ActionListener,
    ErrorCallback, AdjustListener, com.huawei.hmf.tasks.OnFailureListener {

    /**
     * With no arguments the target is null and the kind is 17.
     */
    constructor() : this(null, 17)

    override fun onValueChanged() {
        val filter = when ((target as HslFragment).modeGroup.checkedRadioButtonId) {
            R.id.rbOpBlue -> "blue"
            R.id.rbOpCyan -> "cyan"
            R.id.rbOpGreen -> "green"
            R.id.rbOpMagenta -> "magenta"
            R.id.rbOpRed -> "red"
            R.id.rbOpWhite -> "white"
            R.id.rbOpYellow -> "yellow"
            else -> null
        }
        val effect = filter?.let { f ->
            var param = "@selcolor " + f + "("
            param += (target as HslFragment).hueSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).shadeSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).lightnessSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).lightnessSeekBar.progressFloat.let { it / 100f }.toString()
            param += ")"
            param
        } ?: ""

        // The source bitmap is captured once and then reused. Each change filters the same source
        // instead of the previous output.
        if ((target as HslFragment).resultBitmap == null) {
            (target as HslFragment).resultBitmap = (target as HslFragment).captureView((target as HslFragment).previewView)
        }
        // The intensity is hue progress / 200, so a progress of 100 gives 0.5.
        val newBitmap = CGENativeLibrary.filterImage_MultipleEffects(
            (target as HslFragment).resultBitmap,
            effect,
            (target as HslFragment).hueSeekBar.progressFloat / 200f
        )
        (target as HslFragment).previewView.setImageBitmap(newBitmap)
    }


    override fun onValueSelected(value: Int) {

    }



    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // ai: kind 16, the AI filters screen: the loading dialog closes on a failed request.
        if (kind == 16) (target as com.caltetix.photo.editor.activities.AiFiltersActivity).loadingDialog.dismiss()

    }

    /**
     * categoryCodes.add(position, ...) needs the list to already hold at least position entries,
     * so tabs must be bound in ascending order.
     */
    override fun bindItem(item: TabItem, position: Int) {
        item.setText(((target as ImageResultCallback).activity.categories[position] as AIFaceswapCategoryModel).title)
        (target as ImageResultCallback).activity.categoryCodes.add(
            position,
            ((target as ImageResultCallback).activity.categories[position] as AIFaceswapCategoryModel).code
        )
        // A blank or null selected code selects no tab. Otherwise the tab is selected only when
        // the first index of that code equals this position.
        val selectedCode: String? = (target as ImageResultCallback).activity.selectedCode
        if (selectedCode != null && !selectedCode.equals(
                "",
                ignoreCase = true
            )
        ) {
            val index = (target as ImageResultCallback).activity.categoryCodes.indexOf(selectedCode)
            if (index == position) {
                (target as ImageResultCallback).activity.selectedTabIndex = index
                (target as ImageResultCallback).activity.tabLayout.selectTab(item, true)
            }
        }
    }

    /**
     * For kinds 2 and 4 this matches onAdFinished. For kind 6 a closed ad only shows a toast,
     * while a finished ad removes the watermark. Any other kind expects a ShareActivity target.
     */
    override fun onAdClosed() {
        when (kind) {
            2 -> {
                (target as ImageResultActivity).openResult()
            }
            // Quick save runs only when it is enabled and has not been used yet on this screen.
            // Otherwise the full save task runs.
            4 -> if (AppUtils.useQuickSave && !(target as PhotoEditorActivity).quickSaveUsed) {
                (target as PhotoEditorActivity).quickSave()
            } else {
                PhotoEditorTask(target as PhotoEditorActivity, 4).execute()
            }
            6 -> Toast.makeText(
                (target as PresetAdClickListener).activity,
                "Ad not available",
                Toast.LENGTH_SHORT
            ).show()
            else -> ShareActivity.handleBackPress(target as ShareActivity)
        }
    }

    override fun onAdFinished() {
        when (kind) {
            2 -> {
                (target as ImageResultActivity).openResult()
            }
            4 -> if (AppUtils.useQuickSave && !(target as PhotoEditorActivity).quickSaveUsed) {
                (target as PhotoEditorActivity).quickSave()
            } else {
                PhotoEditorTask(target as PhotoEditorActivity, 4).execute()
            }
            6 -> {
                (target as PresetAdClickListener).activity.removeWatermark = true
                (target as PresetAdClickListener).activity.watermarkView.visibility = View.GONE
            }
            else -> ShareActivity.handleBackPress(target as ShareActivity)
        }
    }

    /**
     * Subscribers get the list as received. Everyone else gets one "NATIVE_AD" placeholder after
     * index 2, but only when either native flag is on.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val list = response.body() as MutableList<Any?>?
        // ai: kind 16, the AI filters screen's list: one page of the filters in the screen's pager.
        if (kind == 16) {
            val activity = target as com.caltetix.photo.editor.activities.AiFiltersActivity
            val filters = ArrayList<AIFiltersModel>()
            list?.forEach { filters.add(it as AIFiltersModel) }
            activity.filterItems = filters
            val fragment = app.editor.fragments.AiFiltersFragment()
            fragment.arguments = android.os.Bundle().apply { putInt("position", 0) }
            fragment.items = filters
            activity.pagerAdapter!!.fragments.add(fragment)
            activity.viewPager.adapter = activity.pagerAdapter
            activity.tabLayout.visibility = View.GONE
            activity.loadingDialog.dismiss()
            return
        }
        with(target as HomeNewActivity) {
            this.aiFilterList = list

            if (PremiumManager.isSubscribed()) {
                this.aiFiltersAdapter.items = this.aiFilterList
                this.aiFiltersAdapter.notifyDataSetChanged()

            } else {
                val modifiedList: MutableList<Any?> = arrayListOf()
                for (i in 0 until this.aiFilterList.size) {
                    modifiedList.add(this.aiFilterList[i] as AIFiltersModel)
                    // For example, five filters become A, B, C, ad, D, E, which is six entries. A
                    // list shorter than three items gets no placeholder.
                    if ((AdRemoteConfig.nativeHomeEnabled || AdRemoteConfig.nativeHomeAltEnabled) && i == 2) {
                        modifiedList.add(
                            AIFiltersModel(
                                "NATIVE_AD",
                                "",
                                0
                            )
                        )
                    }
                }
                this.aiFiltersAdapter.items = modifiedList
                this.aiFiltersAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Kind 3 is for the motion screen, 7 for background removal, and any other kind for the
     * template screen. A null segmentation result shows a failure toast.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                val value5 = result as MLImageSegmentation?
                if (value5 != null) {
                    val foreground = value5.foreground
                    (target as MotionActivity).originalBitmap = foreground
                    // The shared foreground is overwritten even when it is null. The motion fields
                    // change only when a foreground exists.
                    AppUtils.foregroundBitmap = foreground
                    if (foreground != null) {
                        (target as MotionActivity).overlayBitmap = foreground
                        (target as MotionActivity).hasOverlay = true
                        Color.parseColor("#FFFFFF")
                        (target as MotionActivity).renderMotion(0f, 0f)
                    }
                } else {
                    Toast.makeText(
                        (target as MotionActivity).applicationContext,
                        "Fail",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            7 -> {
                val value = result as MLImageSegmentation?
                if (value != null) {
                    (target as RemoveBgActivity).currentBitmap =
                        value.foreground
                    AppUtils.foregroundBitmap =
                        (target as RemoveBgActivity).currentBitmap
                    (target as RemoveBgActivity).photoView.setImageBitmap((target as RemoveBgActivity).currentBitmap)
                    (target as RemoveBgActivity).photoView.adjustViewBounds = true
                    (target as RemoveBgActivity).loadingAnimation.setVisibility(View.GONE)
                    (target as RemoveBgActivity).resultLayout.setVisibility(View.VISIBLE)
                } else {
                    Toast.makeText(
                        (target as RemoveBgActivity?)!!.applicationContext,
                        (target as RemoveBgActivity?)!!.resources.getString(R.string.fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            else -> {
                val value: MLImageSegmentation? = result as MLImageSegmentation?
                if (value != null) {
                    // With no user image selected, the bundled sample image is shown instead of
                    // the segmented foreground.
                    if (!(target as TemplateBgActivity).imageSelected) {
                        value.foreground
                        (target as TemplateBgActivity).photoView.setImageResource(R.drawable.image_one)
                        (target as TemplateBgActivity).loadingView.setVisibility(View.GONE)
                        (target as TemplateBgActivity).findViewById<View>(R.id.linearLayout1)
                            .setVisibility(View.VISIBLE)
                        (target as TemplateBgActivity).photoView.setImageResource(R.drawable.image_one)
                        (target as TemplateBgActivity).animationView.setVisibility(View.VISIBLE)
                        val animator = ValueAnimator.ofFloat(
                            0f, 1f
                        )
                        animator.setDuration(
                            (target as TemplateBgActivity).animationView.duration * 2L
                        )
                        (target as TemplateBgActivity).animationView.playAnimation()
                    } else {
                        (target as TemplateBgActivity).photoView.setVisibility(View.VISIBLE)
                        (target as TemplateBgActivity).baseBitmap =
                            value.foreground
                        AppUtils.foregroundBitmap = (target as TemplateBgActivity).baseBitmap
                        (target as TemplateBgActivity).photoView.setImageBitmap((target as TemplateBgActivity).baseBitmap)
                        (target as TemplateBgActivity).photoView.setAdjustViewBounds(true)
                        (target as TemplateBgActivity).animationView.setVisibility(View.GONE)
                        (target as TemplateBgActivity).loadingView.setVisibility(View.GONE)
                    }
                } else {
                    Toast.makeText(
                        (target as TemplateBgActivity?)!!.applicationContext,
                        (target as TemplateBgActivity?)!!.resources.getString(R.string.fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }

    }

    override fun onStickerSelected(view: StickerView2?) {

    }

    override fun hideProgress() {
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.GONE
    }

    override fun onCancel() {

    }

    override fun onTick() {

    }

    override fun onDismiss() {

    }

    override fun onSlide(position: Int, offset: Float) {

    }

    override fun onStickerTouched(view: StickerView2?) {

    }

    override fun onStickerDeleted(view: StickerView2?) {

        // The size is read on every pass because matching stickers are removed inside the loop.
        var i = 0
        while (i < (target as PhotoEditorAllActivity).savedStickers.size) {
            if ((target as PhotoEditorAllActivity).savedStickers[i] === view) {
                (target as PhotoEditorAllActivity).savedStickers.remove(view)
            }
            i++
        }
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.GONE
    }

    /**
     * Only text stickers open the text editor. The result comes back under request code 568.
     */
    override fun onStickerEdit(sticker: StickerView2?) {
        if (sticker is TextSticker) {
            (target as PhotoEditorAllActivity).photoEditor.setHandlingSticker(sticker)
            val textEditorIntent = Intent(
                (target as PhotoEditorAllActivity),
                TextEditorActivity::class.java
            )
            textEditorIntent.putExtra("ptext", (sticker as TextSticker).style)
            (target as PhotoEditorAllActivity).startActivityForResult(
                textEditorIntent,
                568
            )
        }
    }

    override fun onStickerClicked(view: StickerView2?) {

    }

    /**
     * view must not be null. The seek bar is shown and set to the sticker's opacity.
     */
    override fun onStickerChanged(view: StickerView2?) {

        if (view is TextSticker) {
            view.textColor = -0x10000
            (target as PhotoEditorAllActivity).photoEditor.updateSticker(
                view
            )
            (target as PhotoEditorAllActivity).photoEditor.invalidate()
        }
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.VISIBLE
        (target as PhotoEditorAllActivity).seekBarSecondary.setProgress(
            view!!.getOpacity()
        )
    }

    override fun onStickerProgress(view: StickerView2?) {
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.VISIBLE
        (target as PhotoEditorAllActivity).seekBarSecondary.setProgress(
            view!!.getOpacity()
        )
    }

    override fun onStickerReleased(view: StickerView2?) {

    }

    override fun onPageChanged(page: Int) {

    }

    /**
     * The loading dialog is dismissed in both branches.
     */
    override fun onToggle(enabled: Boolean) {
        (target as SplashViewHolder?)!!.adapter.loadingDialog.dismiss()
        if (enabled) {
            // The image and its mask both come from the "splash/" assets of the adapter's selected
            // item. They are passed along with this holder's position, and the list is refreshed
            // afterwards.
            val selectedBitmap = AssetUtils.loadBitmap(
                (target as SplashViewHolder?)!!.adapter.context,
                "splash/" + (SplashAdapter.splashItems.get(
                    (target as SplashViewHolder?)!!.adapter.selectedPosition
                ) as SplashItem).imageName
            )
            val maskBitmap = AssetUtils.loadBitmap(
                (target as SplashViewHolder?)!!.adapter.context,
                "splash/" + (SplashAdapter.splashItems.get(
                    (target as SplashViewHolder?)!!.adapter.selectedPosition
                ) as SplashItem).maskName
            )
            val bitmapPair = BitmapPair(
                selectedBitmap,
                maskBitmap
            )
            ((target as SplashViewHolder?)!!.adapter.callback as SplashSelectionListener).onSplashSelected(
                bitmapPair,
                (target as SplashViewHolder?)!!.getAdapterPosition()
            )
            (target as SplashViewHolder?)!!.adapter.notifyDataSetChanged()
        } else {
            // The disabled branch only shows the watch-ad message and selects nothing.
            Toast.makeText(
                (target as SplashViewHolder?)!!.adapter.context,
                R.string.watch_ad, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The action, close and done callbacks all continue to the next screen with the extras the
     * splash was launched with.
     */
    override fun onSplashAction(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }

    override fun onSplashClosed(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }

    override fun onSplashDone(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }

    // tools2: kind 20, DoubleActivity's segmentation failure (the screen's own failure message)
    override fun onFailure(e: Exception) {
        val activity = target as com.caltetix.photo.editor.activities.DoubleActivity
        Toast.makeText(activity.applicationContext, R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show()
    }
}
