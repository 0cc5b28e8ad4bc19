/*
 * Adapts many listener interfaces (Retrofit, ad, tab, toggle, failure and eraser callbacks) onto
 * one object that forwards each event to the screen or holder held in delegate. Most methods cast
 * delegate to the one concrete type they serve, so an instance must be built with the delegate
 * that matches the interface it is registered under. A wrong pairing fails with
 * ClassCastException. Methods shared by several screens (onAdClosed, onAdFinished, both onFailure
 * overloads and onResponse) branch on kind to pick both the cast and the behaviour. Apart from
 * delegate and kind, the class keeps no state; everything it changes lives on the delegate.
 */
package app.bridge3

import com.google.android.material.tabs.TabLayoutMediator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.adapters.OnItemToggleListener
import app.adapters.OnPositionSelectedListener
import app.ads4.AdUtils
import app.config.AppConfig
import app.editor.fragments.AiTrendingFragment
import com.google.android.material.tabs.TabLayout
import app.editor.tools.AppUtils
import controls.AdjustListener as FilterUpdateListener
import app.gallery.MultiModeTask
import app.items.PresetItem
import app.data.ShareItem
import app.listeners.PhotoEditorAdClick
import app.listeners.PhotoEditorTemplateCallback
import app.listeners.ShareClickListener2
import app.premium.PremiumManager
import app.tools.ToolType
import app.touch.AdCallback
import app.touch.BooleanCallback
import app.sticker.EraserIconListener
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.AIImageGenerateActivity
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity
import com.caltetix.photo.editor.activities.CollageMakerActivity
import com.caltetix.photo.editor.activities.CutOutActivity
import com.caltetix.photo.editor.activities.EraserBgActivity
import com.caltetix.photo.editor.activities.HSlActivity
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.PresetActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.model.AiTrendingToolModel
import com.caltetix.photo.editor.model.TemplateCategoryModel
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import org.wysaid.nativePort.CGENativeLibrary
import app.presets.PresetApplyRunnable as PresetSelection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * Shared callback that dispatches on [kind] to the wrapped [delegate].
 */
class DelegatingCallback(
    @JvmField val delegate: Any,
    @JvmField var kind: Int,
) : Callback<Any>,
    OnItemToggleListener,
    OnFailureListener,
    FilterUpdateListener,
    AdCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    BooleanCallback,
    OnPositionSelectedListener, EraserIconListener {

    private fun onCallError(call: Call<*>, t: Throwable) {
    }

    private fun onCallFailed(call: Call<*>, t: Throwable) {
    }

    override fun onValueChanged() {
        val activity = delegate as HSlActivity
        // Maps the checked colour radio button to a colour word for the filter string. With no
        // button checked, or an unknown id, result is null.
        val result = when (activity.modeGroup.checkedRadioButtonId) {
            R.id.red -> "red"
            R.id.green -> "green"
            R.id.blue -> "blue"
            R.id.magenta -> "magenta"
            R.id.yellow -> "yellow"
            R.id.cyan -> "cyan"
            R.id.white -> "white"
            else -> null
        }

        // A null colour yields an empty effect string. Otherwise the string starts as, for
        // example, "@selcolor red(" and the ScreenHelpers calls append seek bar values with the
        // given separators. The value returned by the last call becomes the whole string.
        val resultString = if (result == null) {
            ""
        } else {
            val sb = StringBuilder("@selcolor $result(")
            ScreenHelpers.appendSeekBarValue(activity.hueSeekBar, 100f, sb, ",")
            ScreenHelpers.appendSeekBarValue(activity.saturationSeekBar, 100f, sb, ",")
            ScreenHelpers.appendSeekBarValue(activity.lightnessSeekBar, 100f, sb, ",")
            ScreenHelpers.appendSeekBarValueAndGet(activity.lightnessSeekBar, 100f, sb, ")")
        }

        // The capture happens only once, so later slider changes filter the same saved bitmap
        // instead of stacking effects on an already filtered preview.
        if (activity.resultBitmap == null) {
            activity.resultBitmap = activity.captureView(activity.previewImage)
        }

        // The third argument is the hue seek bar's float progress divided by 200, so a progress of
        // 100 passes 0.5.
        val bitmap = CGENativeLibrary.filterImage_MultipleEffects(
            activity.resultBitmap,
            resultString,
            activity.hueSeekBar.progressFloat / 200f,
        )
        activity.previewImage.setImageBitmap(bitmap)
    }

    override fun onPositionSelected(i: Int) {
        val removeBgActivity = delegate as RemoveBgActivity
        // The image is captured and the alpha seek bar is reset to the middle of a 0..200 range
        // before the new picker mode applies.
        removeBgActivity.captureImageView()
        removeBgActivity.alphaSeekBar.max = 200
        removeBgActivity.alphaSeekBar.progress = 100
        // Positions 0 to 4 map to picker modes 2 to 6, so position 3 gives mode 5. Any other
        // position keeps the current mode.
        when (i) {
            0 -> removeBgActivity.pickerMode = 2
            1 -> removeBgActivity.pickerMode = 3
            2 -> removeBgActivity.pickerMode = 4
            3 -> removeBgActivity.pickerMode = 5
            4 -> removeBgActivity.pickerMode = 6
            else -> {
            }
        }
    }

    override fun onItemToggled(i: Int, shouldHighlight: Boolean) {
        val activity = delegate as CollageMakerActivity
        // The index is recorded even when no download starts. The category at i must be a
        // ShareItem or the cast throws.
        activity.pendingStickerIndex = i
        if (shouldHighlight) {
            activity.downloadStickerCategory(activity.stickerCategories[i] as ShareItem)
        }
    }

    override fun onToggle(z: Boolean) {
        val selection = delegate as PresetSelection
        // On success the preset key is stored and a MultiModeTask with mode 9 processes the
        // preset's items. On failure only a toast is shown.
        if (z) {
            val presetActivity = selection.activity as PresetActivity
            val preset = selection.preset as PresetItem
            presetActivity.presetKey = preset.key
            val items = preset.items
            MultiModeTask(9, selection.activity as PresetActivity, items).execute(
                *arrayOf<Void>(),
            )
        } else {
            Toast.makeText(selection.activity as PresetActivity, R.string.select_at_least_one_photo_label, Toast.LENGTH_SHORT).show()
        }

        val presetAdapter = (selection.activity as PresetActivity).presetAdapter
        // The adapter's count field holds the last accepted position. Success moves both fields to
        // the new position; failure moves the highlight back to it. Example: accept 3, then fail
        // at 5, and the selection returns to 3.
        if (z) {
            val position = selection.position
            presetAdapter.selectedIndex = position
            presetAdapter.count = position
        } else {
            presetAdapter.selectedIndex = presetAdapter.count
        }
        // The loading indicator is hidden on both branches.
        presetAdapter.notifyDataSetChanged()
        (selection.activity as PresetActivity).setLoadingVisible(false)
    }

    override fun onAdClosed() {
        // Kind 25 means a watermark-removal ad closed without a reward, so the user only gets a
        // toast. Every other kind treats delegate as a share screen and leaves it the same way
        // onAdFinished does.
        when (kind) {
            25 -> {
                Toast.makeText((delegate as PhotoEditorAdClick).activity, "Ad not available", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val hapticEnabled = AppUtils.isHapticEnabled
                val listener = delegate as ShareClickListener2
                if (hapticEnabled) {
                    listener.activity.requestInAppReview()
                }
                // CLEAR_TOP plus finish() returns to the home screen without keeping the share
                // screen on the back stack.
                val intent = Intent(listener.activity, HomeNewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                listener.activity.startActivity(intent)
                listener.activity.finish()
            }
        }
    }

    override fun onConfigureTab(tabItem: TabLayout.Tab, i: Int) {
        val callback = delegate as PhotoEditorTemplateCallback
        // Tab i takes its title from category i, so templateCategories must be at least as long as
        // the tab count.
        tabItem.setText(
            (callback.activity.templateCategories[i] as TemplateCategoryModel).title,
        )
        val activity: PhotoEditorAllActivity = callback.activity
        val initialTemplateCategory = activity.initialTemplateCategory
        // The equals check with an empty string only rules out a blank category. When the code is
        // not in categoryCodes, indexOf returns -1 and no tab matches.
        if (initialTemplateCategory != null && !initialTemplateCategory.equals("", ignoreCase = true)) {
            val indexOf = activity.categoryCodes.indexOf(activity.initialTemplateCategory)
            if (indexOf == i) {
                // Only the tab whose index equals the preset category's index is selected, and its
                // index is remembered in tabIndex.
                activity.tabIndex = indexOf
                activity.categoryTabs.selectTab(tabItem, true)
            }
        }
    }

    override fun onAdFinished() {
        // For kind 25 a completed ad removes the watermark. The view may be null, so its
        // visibility is set only when it exists.
        when (kind) {
            25 -> {
                val activity = (delegate as PhotoEditorAdClick).activity
                activity.removeWatermark = true
                activity.watermarkView?.visibility = View.GONE
            }
            else -> {
                val hapticEnabled = AppUtils.isHapticEnabled
                val listener = delegate as ShareClickListener2
                if (hapticEnabled) {
                    listener.activity.requestInAppReview()
                }
                val intent = Intent(listener.activity, HomeNewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                listener.activity.startActivity(intent)
                listener.activity.finish()
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Kind 20 reports through CutOutActivity with a localized message. Every other kind
        // assumes a NeonActivity delegate.
        when (kind) {
            20 -> {
                val cutOutBitmap = CutOutActivity.selectedBitmap
                val activity = delegate as CutOutActivity
                Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.something_went_wrong_please_tr_label), Toast.LENGTH_SHORT)
                    .show()
            }
            else -> {
                val neonBitmap = NeonActivity.selectedBitmap
                Toast.makeText((delegate as NeonActivity).applicationContext, "Fail", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only kind 17 reacts to a network failure, by dismissing its loading dialog so it does
        // not stay on screen. The other kinds ignore the failure.
        when (kind) {
            16 -> Unit
            17 -> {
                (delegate as AiTrendingFiltersActivity).loadingDialog.dismiss()
            }
            else -> {
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (kind) {
            // The body list is shared by the activity and its adapter. A null body is passed
            // through as null.
            16 -> {
                val list = response.body() as List<Any?>?
                val activity = delegate as AIImageGenerateActivity
                activity.prompts = list
                val resultAdapter = activity.resultAdapter
                resultAdapter.items = list
                resultAdapter.notifyDataSetChanged()
            }
            17 -> {
                val list = response.body() as List<Any?>?
                val aiTrendingFiltersActivity = delegate as AiTrendingFiltersActivity
                // The same body is kept both as the activity's filter items and, cast to
                // ArrayList, as the shared model's list.
                aiTrendingFiltersActivity.filterItems = list as List<Any>
                val filterList = list as ArrayList<AiTrendingToolModel>?
                val fragment = AiTrendingFragment()
                val bundle = Bundle()
                bundle.putInt("position", 0)
                fragment.arguments = bundle
                aiTrendingFiltersActivity.sharedModel.setAiFiltersList(filterList)
                // A single fragment for position 0 is added. The pager adapter must be set on
                // viewPager before TabLayoutMediator.attach(), which throws if the ViewPager2 has
                // no adapter.
                aiTrendingFiltersActivity.pagerAdapter!!.fragments.add(fragment)
                aiTrendingFiltersActivity.viewPager.adapter = aiTrendingFiltersActivity.pagerAdapter
                TabLayoutMediator(
                    aiTrendingFiltersActivity.tabLayout,
                    aiTrendingFiltersActivity.viewPager,
                    com.facebook.login.AppCallback(this, 15),
                ).attach()
                val category = aiTrendingFiltersActivity.category
                if (category != null && !category.equals("", ignoreCase = true)) {
                    // If the category is absent, indexOf gives -1 and getTabAt returns null, so no
                    // tab is selected.
                    val indexOf = aiTrendingFiltersActivity.resultItems.indexOf(category)
                    aiTrendingFiltersActivity.tabLayout.getTabAt(indexOf)?.let {
                        aiTrendingFiltersActivity.tabLayout.selectTab(it, true)
                    }
                }
                // The tab strip is hidden and the dialog dismissed whether or not a category was
                // preselected.
                aiTrendingFiltersActivity.tabLayout.visibility = View.GONE
                aiTrendingFiltersActivity.loadingDialog.dismiss()
            }
            else -> {
                val list = response.body() as List<AiTrendingToolModel>?
                val homeNewActivity = delegate as HomeNewActivity
                homeNewActivity.faceSwapCategoryList = list
                // Subscribers see the list unchanged. Others get a copy that may contain an ad
                // placeholder.
                if (PremiumManager.isSubscribed()) {
                    val adapter = homeNewActivity.faceswapAdapter
                    adapter.sourceList = homeNewActivity.faceSwapCategoryList
                    adapter.notifyDataSetChanged()
                } else {
                    val arrayList = ArrayList<AiTrendingToolModel>()
                    for (i in 0 until homeNewActivity.faceSwapCategoryList.size) {
                        arrayList.add(
                            homeNewActivity.faceSwapCategoryList[i] as AiTrendingToolModel,
                        )
                        // The placeholder goes right after the third item, and only if one of the
                        // two ad flags is set. Five items give the order 0, 1, 2, ad, 3, 4. Lists
                        // shorter than three items get no ad.
                        if ((AdUtils.featureFlagM || AdUtils.featureFlagN) && i == 2) {
                            arrayList.add(
                                AiTrendingToolModel(
                                    "NATIVE_AD",
                                    "NATIVE_AD",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    ToolType.NATIVE_AD,
                                ),
                            )
                        }
                    }
                    val adapter = homeNewActivity.faceswapAdapter
                    adapter.sourceList = arrayList
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun updateEraserIconB(position: Int, selected: Boolean) {
        val activity = delegate as EraserBgActivity
        // The erase tool icon is chosen from four drawables by selection state and dark mode. The
        // early return keeps the unselected branch from overwriting the selected icon.
        if (selected) {
            if (AppConfig.isDarkMode) {
                activity.setToolIcon(activity.eraseToolView, R.drawable.ic_erase_dark_selected, selected)
            } else {
                activity.setToolIcon(activity.eraseToolView, R.drawable.ic_erase_light_selected, selected)
            }
            return
        }
        if (AppConfig.isDarkMode) {
            activity.setToolIcon(activity.eraseToolView, R.drawable.ic_erase_dark_unselected, selected)
        } else {
            activity.setToolIcon(activity.eraseToolView, R.drawable.ic_erase_light_unselected, selected)
        }
    }

    override fun updateEraserIconA(position: Int, selected: Boolean) {
        val activity = delegate as EraserBgActivity
        // The same scheme as the erase icon, applied to the restore tool view with restore
        // drawables.
        if (selected) {
            if (AppConfig.isDarkMode) {
                activity.setToolIcon(activity.restoreToolView, R.drawable.ic_restore_dark_selected, selected)
            } else {
                activity.setToolIcon(activity.restoreToolView, R.drawable.ic_restore_light_selected, selected)
            }
            return
        }
        if (AppConfig.isDarkMode) {
            activity.setToolIcon(activity.restoreToolView, R.drawable.ic_restore_dark_unselected, selected)
        } else {
            activity.setToolIcon(activity.restoreToolView, R.drawable.ic_restore_light_unselected, selected)
        }
    }
}
