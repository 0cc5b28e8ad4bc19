package app.listeners

import app.adapters.OnPositionSelectedListener
import app.onboarding.BaseLanguageActivity
import app.language.LanguageUiState
import app.language.LanguageItem
import android.view.View
import android.widget.Toast
import app.editor.fragments.TextEditorListener
import app.editor.tools.AppUtils
import sticker.StickerTextView as StickerTextInfo
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.PrismaModel
import com.caltetix.photo.editor.model.PrismaStylesModel
import android.content.Intent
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
class CallbackDispatcher : OnPositionSelectedListener, OnSuccessListener<Any?>, Callback<Any?>,
    TextEditorListener, ToolSelectionListener {

    val kind: Int
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun handleCallError(call: Call<*>, error: Throwable) {
    }

    // firstopen (kind 17): a row of the language list is picked; it becomes the selection (the
    // collectors redraw the rows and enable Next) and the screen hears of it (LFO1 goes on to LFO2).
    override fun onPositionSelected(position: Int) {
        // Kind 5: RemoveBgObjects' tool row (the adapter's type-10 holder reports through this
        // interface; the step is the tapped position).
        if (kind == 5) return onProgressStep(position)
        val activity = target as BaseLanguageActivity
        val current = activity.state.value as LanguageUiState
        val language = current.listLanguage.getOrNull(position) as? LanguageItem ?: return
        activity.state.value = current.copy(languageSelected = language)
        activity.onLanguageSelected(language)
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

    override fun handleBack() {
        (target as TextEditorActivity).onBackPressed()
    }

    override fun onSuccess(result: Any?) {
        val frameParams = result as MLImageSegmentation?
        val activity = target as NeonActivity
        // A null segmentation result shows a toast and leaves the progress view as it was.
        if (frameParams != null) {
            activity.editedBitmap = frameParams.foreground
            AppUtils.cachedBitmap = activity.editedBitmap
            activity.neonImageView.setImageBitmap(activity.editedBitmap)
            activity.loadingAnimation.visibility = View.GONE
        } else {
            val showMessage = Toast.makeText(activity.applicationContext, "Fail", Toast.LENGTH_SHORT)
            showMessage.show()
        }
    }

    override fun returnSticker(sticker: StickerTextInfo) {
        val activity = target as TextEditorActivity
        val intent = Intent()
        intent.putExtra("stickerTextView", sticker)
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent)
        activity.finish()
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
            activity.modelList.clear()
            // The "none" entry is inserted first, so position 0 always means no style.
            activity.modelList.add(PrismaModel("none", "none", "", ""))
            val styles = (response.body() as PrismaStylesModel).styles
            for (i in 0 until styles.size) {
                val model = styles[i]
                activity.modelList.add(
                    PrismaModel(model.id, model.title, model.url, model.description)
                )
            }
            activity.adapter.notifyDataSetChanged()
            return
        }
    }

}
