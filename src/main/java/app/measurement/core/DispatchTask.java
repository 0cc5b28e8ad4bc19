/*
 * Runs one of several unrelated UI or network jobs, chosen by taskType, with payload cast to the
 * type that job expects. A single instance can be posted to a handler or thread, and the splash
 * job reposts the same instance to repeat itself. Most jobs read and write public fields on the
 * activity reached through payload. They therefore depend on that activity's state, such as a
 * loaded bitmap or a cleared one-time flag, at the moment run is called. A payload of the wrong
 * class for its taskType fails with ClassCastException.
 */
package app.measurement.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

import app.listeners.ImageLoadTask;
import app.listeners.BgBlurDelayedRunnable;
import app.listeners.BorderImageTask;
import app.listeners.CutOutPostTask;
import app.listeners.DoubleActivityRunnable;
import app.listeners.DripRunnable;
import app.listeners.EraserBgRunnable;
import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;
import app.editor.tools.ResponseListener;
import app.editor.tools.JsonBodyRequest;
import app.adapter.Adapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.premium.PremiumManager;
import app.sticker.DrawingView;
import app.sticker.EraserIconListener;
import app.bridge3.DelegatingCallback;
import app.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that performs one of several unrelated tasks, selected by {@code taskType}, on {@code payload}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the job in run: 20 to 24 and 26 to 28 have their own branches, and every other value
     * goes to the eraser undo branch.
     */
    public final int taskType;
    /**
     * Cast according to taskType, for example to AiProcessingActivity for 20 or EraserBgRunnable
     * for the default branch.
     */
    public final Object payload;

    public DispatchTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Stays -1 unless the AI module name matches, so an unknown name sends no request.
        int moduleIndex = -1;
        Object payload = this.payload;
        switch (this.taskType) {
            case 20:
                {
                    AiProcessingActivity cVar = (AiProcessingActivity) payload;
                    // The Base64 image is stored on the activity before any request is sent, and
                    // every module branch below reads it from there.
                    cVar.processingLabel = AppUtils.encodeBitmapToBase64(cVar.sourceBitmap);
                    String module = cVar.module;
                    // A null module throws NullPointerException here, before the string switch.
                    module.getClass();
                    // Converts the module name to an index. MINIATURE and AI_TRENDING both end up
                    // calling requestGeneration.
                    switch (module) {
                        case "AI_FILTERS":
                            moduleIndex = 0;
                            break;
                        case "MINIATURE":
                            moduleIndex = 1;
                            break;
                        case "ENHANCE_PHOTOS":
                            moduleIndex = 2;
                            break;
                        case "REMOVE_BG":
                            moduleIndex = 3;
                            break;
                        case "AI_TRENDING":
                            moduleIndex = 4;
                            break;
                        case "RESTORE_PHOTOS":
                            moduleIndex = 5;
                            break;
                        case "COLORIZE_PHOTOS":
                            moduleIndex = 6;
                            break;
                        case "FACE_SWAP":
                            moduleIndex = 7;
                            break;
                        case "AI_IMAGE_TO_VIDEO":
                            moduleIndex = 8;
                            break;
                        default:
                            break;
                    }
                    switch (moduleIndex) {
                        case 0:
                            Log.i("SDApiRequest", "Aifilter Photos");
                            cVar.resourceHelper.requestStyleTransfer(cVar.processingLabel, String.valueOf(cVar.toolIndex), cVar);
                            break;
                        case 1:
                            Log.i("SDApiRequest", "Miniature");
                            cVar.resourceHelper.requestGeneration(cVar.processingLabel, cVar);
                            break;
                        case 2:
                            Log.i("SDApiRequest", "Enhance Photos");
                            cVar.resourceHelper.requestUpscale(cVar.processingLabel, cVar);
                            break;
                        case 3:
                            Log.i("SDApiRequest", "Remove BG");
                            cVar.resourceHelper.requestBackgroundRemoval(cVar.processingLabel, cVar);
                            break;
                        case 4:
                            Log.i("SDApiRequest", "AI Trending");
                            cVar.resourceHelper.requestGeneration(cVar.processingLabel, cVar);
                            break;
                        case 5:
                            Log.i("SDApiRequest", "Restore Photos");
                            // The second argument picks the restoration variant: Restore Photos
                            // passes 0 and Colorize Photos passes 1.
                            cVar.resourceHelper.requestRestoration(cVar.processingLabel, 0, cVar);
                            break;
                        case 6:
                            Log.i("SDApiRequest", "Colorize Photos");
                            cVar.resourceHelper.requestRestoration(cVar.processingLabel, 1, cVar);
                            break;
                        case 7:
                            {
                                Log.i("SDApiRequest", "Face Swap");
                                // The target image for the face swap comes from the launching
                                // intent's "image_url" extra, not from the activity's fields.
                                String imageUrl = cVar.getIntent().getExtras().getString("image_url");
                                cVar.resourceHelper.requestFaceSwap(cVar.processingLabel, imageUrl, cVar);
                                break;
                            }
                        case 8:
                            {
                                Log.i("SDApiRequest", "AI_IMAGE_TO_VIDEO");
                                MixedHolder resourceHelper = cVar.resourceHelper;
                                String encodedImage = cVar.processingLabel;
                                resourceHelper.getClass();
                                // Only this branch builds its request inline rather than calling a
                                // helper method. It combines the encoded image with the
                                // subscription state and the prompt, mode and model from
                                // AppConfig.
                                JSONObject object3 = new JSONObject();
                                try {
                                    object3.put("input_image", encodedImage);
                                    object3.put("is_premium", PremiumManager.isSubscribed());
                                    object3.put("positive_prompt", AppConfig.aiPrompt);
                                    object3.put("mode", AppConfig.aiMode);
                                    object3.put("model", AppConfig.aiModel);
                                } catch (JSONException e) {}
                                String body = object3.toString();
                                String endpoint = AppConfig.imageToVideoUrl;
                                ResponseListener responseListener = new ResponseListener(resourceHelper, cVar, 4);
                                Adapter errorListener = new Adapter(cVar, 12);
                                Request jsonBodyRequest = new JsonBodyRequest(endpoint, responseListener, errorListener, body, 4);
                                // Volley DefaultRetryPolicy arguments: a 300000 ms (five minute)
                                // timeout, 0 retries and a backoff multiplier of 1, so a slow
                                // generation is waited for once and never resent.
                                jsonBodyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1f));
                                // The shared tag lets the queue cancel this request together with
                                // the other requests tagged "SDApiRequest".
                                jsonBodyRequest.setTag("SDApiRequest");
                                ((RequestQueue) resourceHelper.primary).add(jsonBodyRequest);
                                break;
                            }
                        default:
                            break;
                    }
                    return;
                }
            case 21:
                {
                    ElrinoSplashActivity splashActivity = (ElrinoSplashActivity) payload;
                    int attempts = splashActivity.attemptCount;
                    // Advances the splash progress in three speeds and stops once attemptCount
                    // passes 95. Starting from 0, fifty 10 ms steps reach 50 and twenty-five 30 ms
                    // steps reach 75. After that, steps of 3 every 2000 ms go 75, 78 and so on up
                    // to 96, and the next run sees 96 and does not repost.
                    if (attempts <= 95) {
                        if (attempts < 50) {
                            int progress = splashActivity.attemptCount = attempts + 1;
                            splashActivity.progressIndicator.setProgress(progress);
                            // Posting this same instance keeps taskType 21, so the loop continues
                            // without building a new runnable.
                            splashActivity.handler.postDelayed(this, 10L);
                        } else if (attempts < 75) {
                            int progress = splashActivity.attemptCount = attempts + 1;
                            splashActivity.progressIndicator.setProgress(progress);
                            splashActivity.handler.postDelayed(this, 30L);
                        } else {
                            int progress = splashActivity.attemptCount = attempts + 3;
                            splashActivity.progressIndicator.setProgress(progress);
                            splashActivity.handler.postDelayed(this, 2000L);
                        }
                    }
                    return;
                }
            case 22:
                {
                    BgBlurActivity activity = ((BgBlurDelayedRunnable) payload).activity;
                    // Runs setup only once the scaled bitmap exists. The flag is cleared first, so
                    // later runs do nothing. If the bitmap is still null the flag stays set, and a
                    // later run can try again.
                    if (activity.enabled && activity.scaledBitmap != null) {
                        activity.enabled = false;
                        BgBlurActivity.setupImage(activity);
                    }
                    return;
                }
            case 23:
                {
                    BillingActivity errorMessage2 = (BillingActivity) payload;
                    Log.e(errorMessage2.tag, "onBillingInitialized");
                    // Starts the image loading task in its mode 2 with no string arguments.
                    new ImageLoadTask(errorMessage2, 2).execute(new String[0]);
                    return;
                }
            case 24:
                {
                    BorderActivity activity = ((BorderImageTask) payload).activity;
                    // The first-launch flag is cleared even when the static source bitmap is null,
                    // so in that case no image is ever shown by this branch.
                    if (activity.isFirstLaunch) {
                        activity.isFirstLaunch = false;
                        Bitmap sourceBitmap = BorderActivity.sourceBitmap;
                        if (sourceBitmap != null) {
                            // Fits the shared static bitmap with bounds of 1024 by 1024 before it
                            // is displayed.
                            Bitmap fittedBitmap = AppUtils.fitBitmap(sourceBitmap, 1024, 1024);
                            activity.toolImage.setImageBitmap(fittedBitmap);
                        }
                    }
                    return;
                }
            case 26:
                {
                    CutOutActivity onToolShown = ((CutOutPostTask) payload).activity;
                    // Same one-time pattern as the blur branch: analysis starts only when an
                    // original bitmap exists, and the flag is cleared just before.
                    if (onToolShown.isActive && onToolShown.originalBitmap != null) {
                        onToolShown.isActive = false;
                        CutOutActivity.analyzeImage(onToolShown);
                    }
                    return;
                }
            case 27:
                {
                    DoubleActivity activity2 = ((DoubleActivityRunnable) payload).activity;
                    // One-time guard like the cut-out branch: visible is cleared before analysis,
                    // and nothing runs while originalBitmap is null.
                    if (activity2.visible && activity2.originalBitmap != null) {
                        activity2.visible = false;
                        DoubleActivity.analyzeImage(activity2);
                    }
                    return;
                }
            case 28:
                {
                    DripActivity onToolShownRunnable = ((DripRunnable) payload).activity;
                    // Segmentation runs on the first call only. It does not check for a bitmap.
                    if (onToolShownRunnable.isFirstLoad) {
                        onToolShownRunnable.isFirstLoad = false;
                        DripActivity.runSegmentation(onToolShownRunnable);
                    }
                    return;
                }
            default:
                {
                    // Undoes one eraser step. The view is reset to its base bitmap, and history is
                    // replayed up to the new index by redraw.
                    EraserBgRunnable receiver = (EraserBgRunnable) payload;
                    DrawingView drawView = receiver.activity.eraserController;
                    drawView.isUndoing = false;
                    drawView.setImageBitmap(drawView.baseBitmap);
                    int curIndex = drawView.index;
                    ArrayList history = drawView.history;
                    Log.i("testings", "Performing UNDO Curindx " + curIndex + "  " + history.size());
                    int index = drawView.index;
                    // An index of -1 means nothing is left to undo. In that case only the base
                    // image is restored and the loading view is hidden.
                    if (index >= 0) {
                        drawView.index = index - 1;
                        drawView.redraw();
                        Log.i("testings", " Curindx " + drawView.index + "  " + history.size());
                        EraserIconListener eraserIconListener = drawView.iconListener;
                        if (eraserIconListener != null) {
                            // After the decrement, index + 1 equals the index before the undo. For
                            // example, 3 becomes 2 and 3 is reported.
                            int currentIndex = drawView.index + 1;
                            ((DelegatingCallback) eraserIconListener).updateEraserIconB(currentIndex, true);
                            EraserIconListener eraserIconListener2 = drawView.iconListener;
                            // Counts redo entries beyond the new position. With 5 redo entries and
                            // index 2, this gives 5 - 3 = 2.
                            int localRedoIndex = drawView.redoHistory.size() - (drawView.index + 1);
                            ((DelegatingCallback) eraserIconListener2).updateEraserIconA(localRedoIndex, true);
                        }
                        int point = drawView.index;
                        // When the undo empties the history (index 0 becomes -1), the B icon is
                        // reported again with 0 and false. This follows the earlier call that
                        // passed true.
                        if (point < 0) {
                            EraserIconListener listener2 = drawView.iconListener;
                            if (listener2 != null) {
                                ((DelegatingCallback) listener2).updateEraserIconB(point + 1, false);
                            }
                        }
                    }
                    // Runs on every path through this branch, so the loading view is hidden even
                    // when there was nothing to undo.
                    receiver.activity.loadingView.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
