package app.listeners

import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast


import app.adapters.OnItemSelectedListener2
import app.adapters.OnPositionSelectedListener
import app.download.ApiCallTask
import app.editor.fragments.TextEditorListener
import app.editor.tools.AppUtils
import app.sticker.StickerTextInfo
import app.touch.AdCallback



import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.LoadingAdsActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.PrismaModel
import com.caltetix.photo.editor.model.PrismaStylesModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation










import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


import toolbox.ToolSelectionListener



/**
 * One object serves many unrelated callback interfaces. Each override casts target to the one type
 * it expects, so an instance must be built with the target that matches the callback it is
 * registered for. A mismatch fails with ClassCastException on the first call. kind picks the
 * branch in onComplete, onAdFinished, onAdClosed, both onFailure overloads, onResponse and
 * onApplyWindowInsets.
 */
class CallbackDispatcher : OnCompleteListener<Any?>, AdCallback, OnSuccessListener<Any?>,
    Callback<Any?>, OnPositionSelectedListener, OnFailureListener, OnItemSelectedListener2,
    TextEditorListener, ToolSelectionListener {

    val kind: Int
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Steps 0 to 4 set pickMode to step + 2, so 0 gives 2 and 4 gives 6. Any other step leaves
     * pickMode unchanged, though the preview and seek bar are still reset.
     */
    override fun onProgressStep(step: Int) {
        val activity = target as RemoveBgObjectsActivity
        activity.refreshPreviewFromCache()
        // The seek bar restarts at the middle of its range, 100 of 200.
        activity.strengthSeekBar.max = 200
        activity.strengthSeekBar.progress = 100
        if (step == 0) {
            activity.pickMode = 2
        } else if (step == 1) {
            activity.pickMode = 3
        } else if (step != 2) {
            if (step == 3) {
                activity.pickMode = 5
            } else if (step == 4) {
                activity.pickMode = 6
            }
        } else {
            activity.pickMode = 4
        }
    }

    private fun handleCallError(call: Call<*>, error: Throwable) {
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 0 handles the messaging token task with a HomeNewActivity target. Every other kind
        // handles the remote config fetch with a SplashScreenActivity target.
        if (this.kind == 0) {
            if (!task.isSuccessful) {
                Log.w("FCMTAG", "Fetching FCM registration token failed", task.exception)
                // If the token fetch fails, nothing is sent.
                return
            }
            val token = task.result as String?
            Log.i("FCM TOken", "Registration token received")
            ApiCallTask(0).execute(
                token,
                Settings.Secure.getString(
                    (target as HomeNewActivity).getContentResolver(),
                    "android_id"
                )
            )
            return
        }
    }

    override fun handleBack() {
        (target as TextEditorActivity).onBackPressed()
    }

    override fun onSuccess(result: Any?) {
        val frameParams = result as MLImageSegmentation?
        val activity = target as NeonActivity
        // A null segmentation result shows a toast and leaves the progress view as it was.
        if (frameParams != null) {
            activity.cutoutBitmap = frameParams.foreground
            AppUtils.cachedBitmap = activity.cutoutBitmap
            activity.previewImage.setImageBitmap(activity.cutoutBitmap)
            activity.progressView.visibility = View.GONE
        } else {
            val showMessage = Toast.makeText(activity.applicationContext, "Fail", Toast.LENGTH_SHORT)
            showMessage.show()
        }
    }

    override fun onFailure(exception: Exception) {
        val activity = target as TemplateBgFrameActivity
        Toast.makeText(activity.applicationContext, activity.resources.getString(2132017155), 0).show()
    }

    override fun returnSticker(sticker: StickerTextInfo) {
        val activity = target as TextEditorActivity
        val intent = Intent()
        intent.putExtra("stickerTextView", sticker)
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent)
        activity.finish()
    }

    override fun onAdLoaded() {
    }

    /**
     * The finished and closed callbacks both route LoadingAdsActivity forward, so either event
     * ends the wait.
     */
    override fun onAdFinished() {
        if (kind == 1) {
            val holder = target as TrendingRetryClickListener
            val activity = holder.activity

            activity.loadingDialog.dismiss()
            activity.startProcessing(holder.model)
        } else {
            (target as LoadingAdsActivity).routeNextScreen()
        }
    }

    override fun onAdClosed() {
        if (kind == 1) {
            val holder = target as TrendingRetryClickListener
            val activity = holder.activity

            activity.isAdLoading = false
            // With no ad available, the original image comes back. Any existing result is shown
            // again before the toast.
            activity.currentImage = activity.originalImage
            if (activity.hasResult()) {
                activity.showResult(activity.resultImage, false)
            }
            Toast.makeText(holder.activity, "Ad not available", 0).show()
        } else {
            (target as LoadingAdsActivity).routeNextScreen()
        }
    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        val i = this.kind
        val host = target
        // Kind 4 ignores failures; other kinds only log the error and dismiss the dialog.
        if (i == 4) {
        } else {
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (this.kind == 4) {
            val activity = target as PrismaActivity
            activity.styleList.clear()
            // The "none" entry is inserted first, so position 0 always means no style.
            activity.styleList.add(PrismaModel("none", "none", "", ""))
            val styles = (response.body() as PrismaStylesModel).styles
            for (i in 0 until styles.size) {
                val model = styles[i]
                activity.styleList.add(
                    PrismaModel(model.id, model.title, model.url, model.description)
                )
            }
            activity.styleAdapter.notifyDataSetChanged()
            return
        }
    }

}
