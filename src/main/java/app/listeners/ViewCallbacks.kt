/*
 * Bundles several listener interfaces in one class, and each override casts owner to the screen it
 * serves. It covers a square-screen toggle, ad callbacks for the template and video screens, and a
 * list toggle for the template background screen. It also covers a brush listener for object
 * removal, a Retrofit callback that fills the home list, and a segmentation success listener for
 * the frame screen. Only the two ad callbacks read kind; every other override assumes its owner
 * type, so an instance registered for the wrong interface fails with a ClassCastException on its
 * first callback.
 */
package app.listeners

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.adapters.OnItemToggleListener
import app.editor.tools.AppUtils
import app.graphics.BitmapPair
import app.data.ShareItem
import app.sticker.BrushListener
import app.sticker.BrushView
import app.touch.AdCallback
import app.touch.BooleanCallback
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.RemoveObjectsActivity
import com.caltetix.photo.editor.activities.SquareActivity
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.activities.VideoResultActivity
import com.caltetix.photo.editor.activities.ui.home.HomeFragment
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Shared callback: [kind] selects which owner type and which branch is used.
class ViewCallbacks(val owner: Any, val kind: Int) :
    BrushListener, BooleanCallback, AdCallback, OnItemToggleListener,
    OnSuccessListener<Any?>, Callback<Any?> {

    override fun onToggle(isActive: Boolean) {
        val activity = owner as SquareActivity
        // On acceptance, the asset mask and frame are handed to the square view, which is then
        // refreshed and drawn on a hardware layer.
        if (isActive) {
            val maskBitmap = AppUtils.loadAssetBitmap(activity, "splash/mask_1.webp")
            val frameBitmap = AppUtils.loadAssetBitmap(activity, "splash/frame_1.webp")
            activity.squareView.applyMaskFrame(BitmapPair(maskBitmap, frameBitmap))
            activity.squareView.refreshDrawableState()
            activity.squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            // finish only schedules the close, so the activity is still a usable context for the
            // toast shown after it.
            activity.finish()
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.next_time_ai_photo_edit),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onAdClosed() {
        // Kinds 2 and 5 report the ad as unavailable on the screen behind the click listener. Any
        // other kind treats owner as the video result screen and goes home, the same path
        // onAdFinished takes.
        when (kind) {
            2 -> {
                Toast.makeText(
                    (owner as TemplateBackgroundAdClickListener).activity,
                    "Ad not available",
                    Toast.LENGTH_SHORT
                ).show()
            }
            5 -> {
                Toast.makeText(
                    (owner as TemplateCollageAdClickListener).activity,
                    "Ad not available",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val activity = owner as VideoResultActivity
                activity.startActivity(Intent(activity, HomeNewActivity::class.java))
                activity.finish()
            }
        }
    }

    override fun onAdFinished() {
        when (kind) {
            // For kind 2, the watched flag is recorded before the lock view is hidden, so the
            // screen can tell the content is unlocked.
            2 -> {
                val activity: TemplateBackgroundActivity = (owner as TemplateBackgroundAdClickListener).activity
                activity.adWatched = true
                activity.adLockView.setVisibility(View.GONE)
            }
            5 -> {
                val activity: TemplateCollageActivity = (owner as TemplateCollageAdClickListener).activity
                // The screen keeps no watched flag; its lock view is the button that offered the ad.
                activity.findViewById<View>(R.id.image_view_exit).setVisibility(View.GONE)
            }
            else -> {
                // For any kind other than 2 or 5, a closed ad and a finished ad lead to the same
                // home navigation.
                val activity = owner as VideoResultActivity
                activity.startActivity(Intent(activity, HomeNewActivity::class.java))
                activity.finish()
            }
        }
    }

    /**
     * pendingFilterIndex follows every toggle, including unchecks, but a sticker pack is downloaded only
     * when checked. position must be a valid index into stickerCategories.
     */
    override fun onItemToggled(position: Int, checked: Boolean) {
        val activity = owner as TemplateBackgroundActivity
        activity.pendingFilterIndex = position
        if (checked) {
            // The element is cast to ShareItem, so every checked position must hold a ShareItem.
            activity.downloadStickerPack(activity.stickerCategories[position] as ShareItem)
        }
    }

    override fun onBrushChanged(view: BrushView) {
        val activity = owner as RemoveObjectsActivity
        // Every brush change shows the apply button and hides cancel, and nothing here switches
        // them back.
        activity.applyButton.setVisibility(View.VISIBLE)
        activity.cancelButton.setVisibility(View.GONE)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val homeFragment = owner as HomeFragment
        // A non-null body must be a List or the cast throws; its element types are not checked at
        // run time.
        val body = response.body()
        @Suppress("UNCHECKED_CAST")
        homeFragment.templates = body as List<Nothing>?
        if (body == null) {
            // A null body becomes an empty list, so the adapter always receives a non-null list.
            homeFragment.templates = ArrayList<Any?>()
        }
        val adapter = homeFragment.adapter
        adapter.data = homeFragment.templates
        // The whole list is redrawn, since no per-item change is known.
        adapter.notifyDataSetChanged()
    }

    /**
     * On failure, templates and the adapter data keep whatever they held before.
     */
    override fun onFailure(call: Call<Any?>, th: Throwable) {}

    override fun onSuccess(result: Any?) {
        val segmentation = result as MLImageSegmentation?
        val activity = owner as TemplateBgFrameActivity
        if (segmentation != null) {
            // Without a picked image, the screen shows the placeholder drawable and the scan
            // animation, then returns before the foreground is used.
            if (!activity.imageSelected) {
                segmentation.getForeground()
                activity.loadingView.setVisibility(View.GONE)
                activity.findViewById<View>(R.id.controls).setVisibility(View.VISIBLE)
                activity.canvasView.setImageResource(R.drawable.ic_lady_template)
                activity.scanAnimationView.setVisibility(View.VISIBLE)
                ValueAnimator.ofFloat(0.0f, 1.0f)
                    .setDuration(activity.scanAnimationView.getDuration() * 2L)
                activity.scanAnimationView.playAnimation()
                return
            }
            // With a picked image, the segmented foreground replaces originalBitmap and is shared
            // through AppUtils.cachedBitmap before being shown.
            val foreground = segmentation.getForeground()
            activity.originalBitmap = foreground
            AppUtils.cachedBitmap = foreground
            activity.canvasView.setImageBitmap(foreground)
            // Lets the view resize to the foreground bitmap's aspect ratio.
            activity.canvasView.setAdjustViewBounds(true)
            activity.loadingView.setVisibility(View.GONE)
            activity.canvasView.setVisibility(View.VISIBLE)
        } else {
            val sharedBitmap = TemplateBgFrameActivity.cachedBitmap
            val string = activity.resources
                .getString(R.string.next_time_extracting_background_by_this_app)
            // A null result only shows this toast through the application context; the loading
            // view and canvas stay as they were.
            Toast.makeText(activity.applicationContext, string, Toast.LENGTH_SHORT).show()
        }
    }
}
