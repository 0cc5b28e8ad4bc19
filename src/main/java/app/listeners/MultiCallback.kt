/*
 * Routes callbacks from Retrofit, ads, HMS ML Kit segmentation tasks, toggles, sliders, list
 * selection and tab setup to one of many screens, all through a single class. Each instance pairs
 * an integer kind with a target object, and every handler branches on kind and casts target to
 * that screen's type before touching its views and fields. A target that doesn't match its kind
 * fails at the cast, so the pair must be chosen together. Segmentation results are also written to
 * the shared static AppUtils.foregroundBitmap, so later screens read the last foreground produced
 * here.
 */
package app.listeners

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.Toast

import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.MotionActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.ShareActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.model.AIFiltersModel
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation


import app.adapters.SplashAdapter
import app.adapters.ItemSelectListener
import app.adapters.OnItemSelectedListener3
import app.adapters.SplashViewHolder
import app.graphics.BitmapPair
import app.editor.fragments.HslFragment
import app.editor.tools.AppUtils
import app.premium.PremiumManager
import app.ads4.AdUtils
import app.touch.AdCallback
import controls.AdjustListener
import app.touch.BooleanCallback


import org.wysaid.nativePort.CGENativeLibrary

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback for several screens: [kind] selects which behaviour applies and
 * [target] is the object the callback acts on.
 */
class MultiCallback(@JvmField var target: Any?, @JvmField val kind: Int) :
    Callback<Any?>, AdCallback,
    OnSuccessListener<Any?>, BooleanCallback,
    AdjustListener, com.huawei.hmf.tasks.OnFailureListener, OnItemSelectedListener3,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The no-argument form leaves target null with kind 17, so target, being a var, must be
     * assigned before any handler runs.
     */
    constructor() : this(null, 17)

    /** The target for Java callers that read it through the getter (PrismaItemClickHolder, MultiTypeCallback). */
    fun getTarget(): Any? = target

    /**
     * Rebuilds the colour-selection effect from the checked colour button and the seek bars, then
     * filters a cached base bitmap and shows the result in previewView.
     */
    override fun onValueChanged() {
        // A checked id outside these seven gives null, which makes the effect an empty string that
        // is still passed to the filter.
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
        // Each seek bar value is divided by 100, so with red checked and hue progress 50 the
        // string starts "@selcolor red(0.5".
        val effect = filter?.let { f ->
            var param = "@selcolor " + f + "("
            param += (target as HslFragment).hueSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).shadeSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).lightnessSeekBar.progressFloat.let { it / 100f }.toString()
            param += "," + (target as HslFragment).lightnessSeekBar.progressFloat.let { it / 100f }.toString()
            param += ")"
            param
        } ?: ""

        // The base bitmap is captured from previewView only on the first change and reused
        // afterwards, so each new slider value filters the same base and effects don't stack.
        if ((target as HslFragment).resultBitmap == null) {
            (target as HslFragment).resultBitmap = (target as HslFragment).captureView((target as HslFragment).previewView)
        }
        // The intensity comes from the hue bar over 200, so progress 100 gives 0.5.
        val newBitmap = CGENativeLibrary.filterImage_MultipleEffects(
            (target as HslFragment).resultBitmap,
            effect,
            (target as HslFragment).hueSeekBar.progressFloat / 200f
        )
        (target as HslFragment).previewView.setImageBitmap(newBitmap)
    }


    /**
     * Only kind 16 reacts to a failed request; every other kind leaves its screen as it was.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // ai: kind 16, the AI filters screen: the loading dialog closes on a failed request.
        if (kind == 16) (target as com.caltetix.photo.editor.activities.AiFiltersActivity).loadingDialog.dismiss()

    }

    /**
     * Kind 6 treats a closed ad as not watched and only shows a toast. Any kind not listed treats
     * target as a ShareActivity and runs its back-press handling.
     */
    override fun onAdClosed() {
        when (kind) {
            2 -> {}
            4 -> {}
            // home: kind 23, the home's trending AI filters button: after the ad the trending screen opens.
            23 -> (target as HomeTrendingAdClick).activity.startActivity(
                android.content.Intent((target as HomeTrendingAdClick).activity, com.caltetix.photo.editor.activities.AiTrendingFiltersActivity::class.java)
            )
            6 -> Toast.makeText(
                (target as PresetAdClickListener).activity,
                "Ad not available",
                Toast.LENGTH_SHORT
            ).show()
            else -> ShareActivity.handleBackPress(target as ShareActivity)
        }
    }

    /**
     * Kind 23 behaves as in onAdClosed, so the trending screen opens whether the ad is closed or
     * finished.
     */
    override fun onAdFinished() {
        when (kind) {
            2 -> {}
            4 -> {}
            23 -> (target as HomeTrendingAdClick).activity.startActivity(
                android.content.Intent((target as HomeTrendingAdClick).activity, com.caltetix.photo.editor.activities.AiTrendingFiltersActivity::class.java)
            )
            // Unlike a closed ad, a finished ad for kind 6 turns on removeWatermark and hides the
            // watermark view.
            6 -> {
                (target as PresetAdClickListener).activity.removeWatermark = true
                (target as PresetAdClickListener).activity.watermarkView.visibility = View.GONE
            }
            else -> ShareActivity.handleBackPress(target as ShareActivity)
        }
    }

    /**
     * Reads the response body as a list and feeds it to the AI filters pager (kind 16), the face
     * swap grid (kind 21) or, for any other kind, the home screen's AI filters row.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A null body stays null here. Each branch below handles null as an empty list.
        val list = response.body() as MutableList<Any?>?
        // ai: kind 16, the AI filters screen's list: one page of the filters in the screen's pager.
        if (kind == 16) {
            val activity = target as com.caltetix.photo.editor.activities.AiFiltersActivity
            val filters = ArrayList<AIFiltersModel>()
            // Every element must be an AIFiltersModel or the cast throws. A null list leaves
            // filters empty.
            list?.forEach { filters.add(it as AIFiltersModel) }
            activity.filterItems = filters
            val fragment = app.editor.fragments.AiFiltersFragment()
            // Only one page is built, at position 0, which is why the tab strip is hidden below.
            fragment.arguments = android.os.Bundle().apply { putInt("position", 0) }
            fragment.items = filters
            // pagerAdapter must already exist. The adapter is set on the pager after the fragment
            // is added, so the pager shows the new page.
            activity.pagerAdapter!!.fragments.add(fragment)
            activity.viewPager.adapter = activity.pagerAdapter
            activity.tabLayout.visibility = View.GONE
            activity.loadingDialog.dismiss()
            return
        }
        // kind 21, the face swap screen's face list: the grid's adapter shares faceModels.
        if (kind == 21) {
            val activity = target as com.caltetix.photo.editor.activities.FaceSwapActivity
            // Items are appended and never cleared, so a repeated response adds the same faces
            // again.
            list?.let { activity.faceModels.addAll(it) }
            activity.faceAdapter.notifyDataSetChanged()
            return
        }
        // Any kind other than 16 and 21 arrives here, so target must be a HomeNewActivity.
        with(target as HomeNewActivity) {
            this.aiFilterList = list

            // Subscribers get the list exactly as received, with no ad slot.
            if (PremiumManager.isSubscribed()) {
                this.aiFiltersAdapter.items = this.aiFilterList
                this.aiFiltersAdapter.notifyDataSetChanged()

            } else {
                val modifiedList: MutableList<Any?> = arrayListOf()
                // Non-subscribers get a copy with one "NATIVE_AD" entry after the third item when
                // either ad flag is set. Five filters give six entries with the ad at index 3.
                // Fewer than three filters give no ad entry, and a null list gives an empty
                // adapter.
                for (i in 0 until (this.aiFilterList?.size ?: 0)) {
                    modifiedList.add(this.aiFilterList[i] as AIFiltersModel)
                    if ((AdUtils.featureFlagM || AdUtils.featureFlagN) && i == 2) {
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
     * Handles a segmentation result for the motion screen (kind 3), the remove-background screen
     * (kind 7) or, for any other kind, the template background screen. A null result shows a
     * failure toast.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                val value5 = result as MLImageSegmentation?
                if (value5 != null) {
                    // The shared foreground is overwritten even when it is null, while
                    // originalBitmap is replaced only by a non-null bitmap.
                    val foreground = value5.foreground
                    if (foreground != null) (target as MotionActivity).originalBitmap = foreground
                    AppUtils.foregroundBitmap = foreground
                    // The overlay is set and flagged before renderMotion(0f, 0f) so the first
                    // render already includes it.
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

            // The foreground becomes the current bitmap, the shared foreground and the image
            // shown. The loading animation is then swapped for the result layout.
            7 -> {
                val value = result as MLImageSegmentation?
                if (value != null) {
                    (target as RemoveBgActivity).currentBitmap =
                        value.foreground
                    // Later screens read this static field, so it must be set before the result
                    // layout is shown.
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
                    // When no image has been selected, the result is not used: a bundled drawable
                    // and the animation view are shown instead.
                    if (!(target as TemplateBgActivity).imageSelected) {
                        value.foreground
                        (target as TemplateBgActivity).previewView.setImageResource(R.drawable.image_one)
                        (target as TemplateBgActivity).bubbleAnimation.setVisibility(View.GONE)
                        (target as TemplateBgActivity).findViewById<View>(R.id.linearLayout1)
                            .setVisibility(View.VISIBLE)
                        (target as TemplateBgActivity).previewView.setImageResource(R.drawable.image_one)
                        (target as TemplateBgActivity).animationView.setVisibility(View.VISIBLE)
                        val animator = ValueAnimator.ofFloat(
                            0f, 1f
                        )
                        animator.setDuration(
                            (target as TemplateBgActivity).animationView.duration * 2L
                        )
                        (target as TemplateBgActivity).animationView.playAnimation()
                    } else {
                        (target as TemplateBgActivity).previewView.setVisibility(View.VISIBLE)
                        (target as TemplateBgActivity).sourceBitmap =
                            value.foreground
                        // With an image selected, the foreground becomes both the source bitmap
                        // and the shared static, and the preview shows it once both animations are
                        // hidden.
                        AppUtils.foregroundBitmap = (target as TemplateBgActivity).sourceBitmap
                        (target as TemplateBgActivity).previewView.setImageBitmap((target as TemplateBgActivity).sourceBitmap)
                        (target as TemplateBgActivity).previewView.setAdjustViewBounds(true)
                        (target as TemplateBgActivity).animationView.setVisibility(View.GONE)
                        (target as TemplateBgActivity).bubbleAnimation.setVisibility(View.GONE)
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

    /**
     * The loading dialog is dismissed first on both outcomes. True loads the selected splash's
     * assets and hands them to the adapter's callback, and false only asks the user to watch an
     * ad.
     */
    override fun onToggle(enabled: Boolean) {
        (target as SplashViewHolder?)!!.adapter.loadingDialog.dismiss()
        if (enabled) {
            // Asset paths are the "splash/" folder plus a file name, so a maskName of "a.png"
            // loads "splash/a.png".
            val selectedBitmap = AppUtils.loadAssetBitmap(
                (target as SplashViewHolder?)!!.adapter.context,
                "splash/" + (SplashAdapter.splashes.get(
                    (target as SplashViewHolder?)!!.adapter.selectedPosition
                )).maskName
            )
            val maskBitmap = AppUtils.loadAssetBitmap(
                (target as SplashViewHolder?)!!.adapter.context,
                "splash/" + (SplashAdapter.splashes.get(
                    (target as SplashViewHolder?)!!.adapter.selectedPosition
                )).frameName
            )
            // The pair holds the maskName asset first and the frameName asset second, and it goes
            // to the callback with the selected position.
            val bitmapPair = BitmapPair(
                selectedBitmap,
                maskBitmap
            )
            ((target as SplashViewHolder?)!!.adapter.callback as ItemSelectListener).onItemClick(
                bitmapPair,
                (target as SplashViewHolder?)!!.adapter.selectedPosition
            )
            (target as SplashViewHolder?)!!.adapter.notifyDataSetChanged()
        } else {
            // A false result loads no assets and leaves the selection unapplied.
            Toast.makeText(
                (target as SplashViewHolder?)!!.adapter.context,
                R.string.watch_ad, Toast.LENGTH_SHORT
            ).show()
        }
    }

    // ai: kind 1, ImageResultCallback's face-swap category tabs: each tab shows its category's title and the codes
    // are collected in tab order (the screen's categories and codes are demoFaceswapModels and pendingList;
    // ImageResultCallback itself selects the launch code's tab after attach).
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // pendingList.add(position, …) inserts at that index, so tabs must be configured in order
        // from 0. A position past the list's size throws.
        val activity = (target as ImageResultCallback).activity
        tab.setText((activity.demoFaceswapModels[position] as com.caltetix.photo.editor.model.AIFaceswapCategoryModel).title)
        activity.pendingList.add(
            position,
            (activity.demoFaceswapModels[position] as com.caltetix.photo.editor.model.AIFaceswapCategoryModel).code
        )
    }

    // kind 25, the mirror screen's 2D list: the tapped layout is drawn and its row highlighted.
    override fun onItemSelected(index: Int) {
        // currentIndex is set before refresh, so the redraw at the stored view size uses the new
        // layout. The adapter is then told to redraw the highlight.
        val activity = target as com.caltetix.photo.editor.activities.MirrorActivity
        activity.mirrorView.currentIndex = index
        activity.mirrorView.refresh(activity.viewWidth, activity.viewHeight, true)
        activity.mirrorAdapter.notifyDataSetChanged()
    }

    // Kind 20, DoubleActivity's segmentation failure (the screen's own failure message);
    // kinds 17 (BgBlurActivity) and 28 (PortraitActivity): the same message, and the loading animation goes away.
    override fun onFailure(e: Exception) {
        when (kind) {
            17 -> {
                val activity = target as com.caltetix.photo.editor.activities.BgBlurActivity
                activity.loadingAnimation.visibility = View.GONE
                Toast.makeText(activity.applicationContext, R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show()
            }
            28 -> {
                val activity = target as com.caltetix.photo.editor.activities.PortraitActivity
                activity.loadingAnimation.visibility = View.GONE
                Toast.makeText(activity.applicationContext, R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Every kind other than 17 and 28 falls through to here, so target must be a
                // DoubleActivity, and its loading state is left unchanged.
                val activity = target as com.caltetix.photo.editor.activities.DoubleActivity
                Toast.makeText(activity.applicationContext, R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
