/*
 * Serves as a shared client for image-processing web calls and as a small per-use callback whose
 * role is picked by kind. getInstance builds one instance whose primary holds a Volley
 * RequestQueue; each request method turns an image string into a JSON body and queues a
 * JsonBodyRequest tagged "SDApiRequest", so cancelPendingRequests can drop them together. Other
 * instances keep an Activity in primary for camera capture: createImageCaptureIntent must run
 * first so that scanMediaFile finds the saved path in secondary. As an AdCallback, closing or
 * finishing an ad opens the gallery item stored in primary and secondary.
 */
package app.editor.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.touch.ValueCallback as ApiResultCallback
import app.editor.tools.TaggedHolder as MultiHandler
import app.editor.tools.TaggedHolder as VoidCallback
import com.android.volley.DefaultRetryPolicy as RetryPolicy
import com.android.volley.toolbox.Volley as RequestQueues
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.RequestQueue
import android.app.Activity as HostActivity
import shared.BaseDimension
import app.premium.PremiumManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.touch.AdCallback
import app.gallery.MultiModeTask
import app.gallery.TemplateGalleryFragment
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity
import com.caltetix.photo.editor.gallery.model.DemoImagesModel

/**
 * One holder shared by several small callbacks and helpers; [kind] selects which of them an instance acts as.
 */
class MixedHolder : AdCallback {

    /**
     * Fixed at construction; openSelectedItem branches on it, and the two-argument and
     * four-argument constructors take it from their Int argument.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a RequestQueue for the API singleton, the host Activity for camera use, or the picked
     * item or bitmap for the gallery role; every use casts it unchecked.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the server URL for the singleton, the photo file path after createImageCaptureIntent,
     * or the fragment, task or launch request for the gallery role.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Only kind is set; primary and secondary stay null until the caller assigns them, as
     * getInstance does.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
        }
    }

    /**
     * The argument order puts secondary before primary.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(primary: Any?, generation: Int) {
        kind = generation
        this.primary = primary
    }

    constructor(primary: Any?, isPremium: Boolean, secondary: Any?, generation: Int) {
        kind = generation
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The image string goes out as input_image with a fixed model name; primary must already be
     * the RequestQueue from getInstance or the cast at the end fails.
     */
    fun requestBackgroundRemoval(style: String, ctx: ApiResultCallback) {
        val body = JSONObject()
        try {
            // A JSONException is swallowed, so the request is still sent with whichever keys were
            // put before it.
            body.put("input_image", style)
            body.put("model", "isnet-general-use")
        } catch (e: JSONException) {
        }
        val request = JsonBodyRequest(
            BaseDimension.BACKGROUND_REMOVAL_URL,
            ResponseListener(this, ctx, 0),
            ErrorListener(ctx, 0),
            body.toString(),
            0
        )
        // Volley's policy here is a 10-second first timeout and one retry; with multiplier 1 the
        // retry's timeout grows by 10000 times 1, to 20 seconds.
        request.retryPolicy = RetryPolicy(10000, 1, 1f)
        // cancelPendingRequests finds requests by this tag using a reference comparison, which
        // matches because every use is the same string constant.
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    fun requestRestoration(style: String, flag: Int, ctx: ApiResultCallback) {
        val body = JSONObject()
        try {
            body.put("input_image", style)
            // Flag 0 asks for scratch removal without colorizing; any other value asks for
            // colorizing only.
            if (flag == 0) {
                body.put("scratch", true)
                body.put("colorize", false)
            } else {
                body.put("colorize", true)
                body.put("scratch", false)
            }
        } catch (e: JSONException) {
        }
        val request = JsonBodyRequest(
            BaseDimension.RESTORE_URL,
            ResponseListener(this, ctx, 6),
            ErrorListener(ctx, 1),
            body.toString(),
            8
        )
        // One attempt with a 300000 ms timeout, five minutes, and no retry.
        request.retryPolicy = RetryPolicy(300000, 0, 1f)
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    /**
     * Works like the task_id branch of handleTaskResponse but builds RequestTask with the last
     * argument 1 instead of 0, first run five seconds later on the main thread.
     */
    fun startPolling(taskId: String, callback: ApiResultCallback) {
        val handler = Handler(Looper.getMainLooper())
        val attempts = intArrayOf(0)
        // One-element arrays act as shared mutable cells handed to RequestTask together with the
        // handler; slot 0 is filled before posting, so it already holds the task when it runs.
        val runnables = arrayOfNulls<Runnable>(1)
        val runnable = RequestTask(this, taskId, callback, attempts, handler, runnables, 1)
        runnables[0] = runnable
        handler.postDelayed(runnable, 5000L)
    }

    /**
     * The keys are checked in order, so task_id wins even when image is also present; a reply
     * without any of the three keys reports 1 through onIndexChanged.
     */
    fun handleTaskResponse(res: String, model: ApiResultCallback) {
        try {
            val jsonObject = JSONObject(res)
            if (jsonObject.has("task_id")) {
                val taskId = jsonObject.getString("task_id")
                val handler = Handler(Looper.getMainLooper())
                val attempts = intArrayOf(0)
                val runnables = arrayOfNulls<Runnable>(1)
                val runnable = RequestTask(this, taskId, model, attempts, handler, runnables, 0)
                runnables[0] = runnable
                handler.postDelayed(runnable, 5000L)
            } else if (jsonObject.has("image")) {
                model.onTextChanged(jsonObject.getString("image"))
            } else if (jsonObject.has("images")) {
                val arr = jsonObject.getJSONArray("images")
                // For {"images":["a","b"]} only "a" is delivered; an empty array throws
                // JSONException and ends in onIndexChanged(0).
                model.onTextChanged(arr.get(0) as String)
            } else {
                model.onIndexChanged(1)
            }
        } catch (e: JSONException) {
            // Text that is not valid JSON, or that has a key of the wrong type, reports 0.
            model.onIndexChanged(0)
        }
    }

    /**
     * Adds the premium flag and the prompt and mode read from AppConfig at call time.
     */
    fun requestGeneration(style: String, model: ApiResultCallback) {
        val body = JSONObject()
        try {
            body.put("input_image", style)
            body.put("is_premium", PremiumManager.isPremium())
            body.put("positive_prompt", app.config.AppConfig.aiPrompt)
            body.put("mode", app.config.AppConfig.aiMode)
        } catch (e: JSONException) {
        }
        // MultiHandler and VoidCallback are both aliases of TaggedHolder, so this call and style
        // transfer use the same error handler with the same argument, 18.
        val request = JsonBodyRequest(
            BaseDimension.GENERATION_URL,
            ResponseListener(this, model, 5),
            MultiHandler(model, 18),
            body.toString(),
            5
        )
        request.retryPolicy = RetryPolicy(300000, 0, 1f)
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    fun requestStyleTransfer(style: String, flag: String, ctx: ApiResultCallback) {
        val body = JSONObject()
        try {
            body.put("input_image", style)
            // The style index is sent as a JSON string, not a number.
            body.put("style_index", flag)
        } catch (e: JSONException) {
        }
        val request = JsonBodyRequest(
            BaseDimension.STYLE_TRANSFER_URL,
            ResponseListener(this, ctx, 2),
            VoidCallback(ctx, 18),
            body.toString(),
            3
        )
        request.retryPolicy = RetryPolicy(300000, 0, 1f)
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    /**
     * style is sent as the source face image and flag as the target image.
     */
    fun requestFaceSwap(style: String, flag: String, ctx: ApiResultCallback) {
        Log.i("SDApiRequest", "makeFaceSwapRequest Start")
        val jsonBody = JSONObject()
        val metaobj = JSONObject()
        try {
            jsonBody.put("source_image", style)
            jsonBody.put("target_image", flag)
        } catch (e: JSONException) {
        }
        Log.i("SDApiRequest", "after json body")
        val request = JsonBodyRequest(
            BaseDimension.FACE_SWAP_URL,
            ResponseListener(this, ctx, 3),
            RequestErrorListener(ctx, 1),
            jsonBody.toString(),
            6
        )
        // One attempt with a 60-second timeout.
        request.retryPolicy = RetryPolicy(60000, 0, 1f)
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    fun requestUpscale(style: String, ctx: ApiResultCallback) {
        val body = JSONObject()
        try {
            // Unlike the other calls, the image goes under the key image and asks for a resize
            // factor of 2.
            body.put("image", style)
            body.put("upscaling_resize", 2)
            body.put("upscaler_1", "R-ESRGAN 4x+")
        } catch (e: JSONException) {
        }
        val request = JsonBodyRequest(
            BaseDimension.UPSCALE_URL,
            ResponseListener(this, ctx, 1),
            RequestErrorListener(ctx, 0),
            body.toString(),
            1
        )
        request.retryPolicy = RetryPolicy(10000, 1, 1f)
        request.tag = "SDApiRequest"
        (primary as RequestQueue).add(request)
    }

    /**
     * Removes only queued or running requests carrying the shared tag; with no queue in primary it
     * does nothing.
     */
    fun cancelPendingRequests() {
        val queue = primary as RequestQueue?
        if (queue != null) {
            queue.cancelAll { request ->
                    request.tag === "SDApiRequest"
            }
        }
    }

    /**
     * primary must be an Activity. When no camera app can handle the intent, it comes back without
     * an output target and secondary is left unchanged.
     */
    @Throws(IOException::class)
    fun createImageCaptureIntent(): Intent {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        val context: Context = primary as HostActivity
        if (intent.resolveActivity(context.packageManager) != null) {
            val fileName =
                "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + ".jpg"
            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // mkdir creates only the last directory level; a missing or uncreatable pictures
            // directory raises IOException to the caller.
            if (picturesDir == null || (!picturesDir.exists() && !picturesDir.mkdir())) {
                Log.e("TAG", "Throwing Errors....")
                throw IOException()
            }
            val photoFile = File(picturesDir, fileName)
            // The path is stored before the URI is built so scanMediaFile can later announce the
            // file the camera writes.
            secondary = photoFile.absolutePath
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app or this call throws.
            val photoUri = FileProvider.getUriForFile(
                context.applicationContext,
                context.applicationInfo.packageName + ".provider",
                photoFile
            )
            if (photoUri != null) {
                // "output" is the key MediaStore.EXTRA_OUTPUT stands for, asking the camera to
                // write the full image to the URI.
                intent.putExtra("output", photoUri)
            }
        }
        return intent
    }

    fun scanMediaFile() {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        // A null or empty path, meaning no capture was prepared, skips the broadcast.
        if (!TextUtils.isEmpty(secondary as String?)) {
            intent.setData(Uri.fromFile(File(secondary as String)))
            (primary as HostActivity).sendBroadcast(intent)
        }
    }

    companion object {
        @JvmField
        var instance: MixedHolder? = null

        /**
         * Synchronized so concurrent first calls build one instance; later calls ignore their
         * context argument.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MixedHolder {
            if (instance == null) {
                val fantasyApi = MixedHolder(0)
                fantasyApi.secondary = BaseDimension.SERVER_URL
                if (fantasyApi.primary as RequestQueue? == null)
                    // The queue is built from the application context, so it does not hold on to
                    // the caller's Activity.
                    fantasyApi.primary = RequestQueues.newRequestQueue(context.applicationContext)
                fantasyApi.primary = fantasyApi.primary as RequestQueue?
                instance = fantasyApi
            }
            return instance!!
        }
    }

    // The gallery-launch role, back from MixedHolder.library.kt for its two callers. The demo grid's
    // TemplateGalleryFragment is the launch request (its activity, module as the action, imageUrl,
    // toolIndex). Kind 10 (GalleryNextClickListener): secondary the fragment, primary the
    // DemoImagesModel. Kind 11 (MultiModeTask mode 0): secondary the task, whose host is the fragment;
    // primary the downloaded bitmap. Kinds 12 and 5 (GalleryNextClickListener's Recent page,
    // GalleryAlbumItemNextListener): secondary the GalleryLaunchRequest, primary the GalleryImageItemModel.
    override fun onAdClosed() {
        // Closing and finishing the ad both lead to the same navigation.
        openSelectedItem()
    }

    override fun onAdFinished() {
        openSelectedItem()
    }

    private fun openSelectedItem() {
        when (kind) {
            10 -> {
                val holder = secondary as TemplateGalleryFragment
                val activity = holder.context as Activity
                val action = holder.module
                val image = (primary as DemoImagesModel).image
                // The image is returned as a result only when module equals ACTIVITY_RESULT,
                // ignoring case; for any other module nothing happens.
                if (action.equals("ACTIVITY_RESULT", ignoreCase = true)) {
                    (activity as GalleryAdvancedActivity).finishWithResult(image, true)
                }
            }
            11 -> {
                val holder = (secondary as MultiModeTask).host as TemplateGalleryFragment
                val activity = holder.context as Activity
                val bitmap = primary as Bitmap
                // The bitmap goes on together with the fragment's module, image URL and tool
                // index.
                ToolRouter.startEditorToolWithBitmap(activity, bitmap, holder.module, holder.imageUrl, holder.toolIndex)
            }
            // Kind 12 (the Recent page's next) and kind 5 (an album's next): the picked gallery image.
            else -> {
                // Every kind other than 10 and 11 takes this branch, so secondary must be a
                // GalleryLaunchRequest and primary a GalleryImageItemModel, or the casts fail.
                val holder = secondary as launch.GalleryLaunchRequest
                val activity = holder.activity as Activity
                val item = primary as com.caltetix.photo.editor.gallery.model.GalleryImageItemModel
                ToolRouter.openEditorFromGallery(activity, item, holder.action, holder.target, holder.requestCode)
            }
        }
    }
}
