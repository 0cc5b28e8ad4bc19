// App kinds of app.measurement.core.DispatchTask moved out unchanged until their screens are in the build (20 AiProcessingActivity module request; 22 BgBlurActivity, 23 BillingActivity, 24 BorderActivity set-up; 24's BorderImageTask has no caller in the build). 26 CutOutActivity, 27 DoubleActivity, 28 DripActivity set-up and the default branch (29, the EraserBgActivity undo) went back into the switch with the tools2 screens. Each goes back into the switch of src/main/java/app/measurement/core/DispatchTask.java, with its imports, when its screen comes in. See README, Merged classes.
package app.measurement.core;

import android.graphics.Bitmap;
import android.util.Log;


import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;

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
import app.net.JsonRequest;
import app.net.RequestQueue;
import app.wrapper.RetryPolicy;
import app.premium.PremiumManager;
import app.sticker.DrawingView;
import app.sticker.EraserIconListener;
import app.bridge3.DelegatingCallback;
import settings.AiSettings;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// switch (this.taskType) {
            case 20:
                {
                    AiProcessingActivity cVar = (AiProcessingActivity) payload;
                    // Every module request below sends this Base64 string of the source bitmap.
                    cVar.processingLabel = AppUtils.encodeBitmapToBase64(cVar.sourceBitmap);
                    String module = cVar.module;
                    // Throws NullPointerException when module is null, before any request is made.
                    module.getClass();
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
                            // The same restoration call serves both modules. The second argument
                            // is 0 for restore and 1 for colorize.
                            cVar.resourceHelper.requestRestoration(cVar.processingLabel, 0, cVar);
                            break;
                        case 6:
                            Log.i("SDApiRequest", "Colorize Photos");
                            cVar.resourceHelper.requestRestoration(cVar.processingLabel, 1, cVar);
                            break;
                        case 7:
                            {
                                Log.i("SDApiRequest", "Face Swap");
                                // Throws if the intent carries no extras. A missing image_url key
                                // passes null on to the request.
                                String imageUrl = cVar.getIntent().getExtras().getString("image_url");
                                cVar.resourceHelper.requestFaceSwap(cVar.processingLabel, imageUrl, cVar);
                                break;
                            }
                        case 8:
                            {
                                Log.i("SDApiRequest", "AI_IMAGE_TO_VIDEO");
                                MixedHolder resourceHelper9 = cVar.resourceHelper;
                                String bitmap9 = cVar.processingLabel;
                                resourceHelper9.getClass();
                                JSONObject object3 = new JSONObject();
                                try {
                                    object3.put("input_image", bitmap9);
                                    object3.put("is_premium", PremiumManager.isSubscribed());
                                    object3.put("positive_prompt", AiSettings.positivePrompt);
                                    object3.put("mode", AiSettings.mode);
                                    object3.put("model", AiSettings.model);
                                } catch (JSONException e) {}
                                String body = object3.toString();
                                String endpoint = AiSettings.endpoint;
                                ResponseListener responseListener = new ResponseListener(resourceHelper9, cVar, 4);
                                Adapter errorListener = new Adapter(cVar, 12);
                                JsonRequest jsonBodyRequest = new JsonBodyRequest(endpoint, responseListener, errorListener, body, 4);
                                jsonBodyRequest.retryPolicy = new RetryPolicy(300000, 0);
                                jsonBodyRequest.tag = "SDApiRequest";
                                ((RequestQueue) resourceHelper9.primary).add(jsonBodyRequest);
                                break;
                            }
                        default:
                            break;
                    }
                    return;
                }
            case 22:
                {
                    BgBlurActivity activity = ((BgBlurDelayedRunnable) payload).activity;
                    // The flag is cleared before setup, so later posts of this task do nothing.
                    // The bitmap must be non-null too.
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
                    new ImageLoadTask(errorMessage2, 2).execute(new String[0]);
                    return;
                }
            case 24:
                {
                    BorderActivity activity = ((BorderImageTask) payload).activity;
                    // Runs only on the first launch. A null static source bitmap leaves the image
                    // unchanged, but the flag is still cleared.
                    if (activity.isFirstLaunch) {
                        activity.isFirstLaunch = false;
                        Bitmap bitmap10 = BorderActivity.sourceBitmap;
                        if (bitmap10 != null) {
                            // The bitmap is passed to fitBitmap with 1024 by 1024 bounds.
                            Bitmap bWbitmap2 = AppUtils.fitBitmap(bitmap10, 1024, 1024);
                            activity.toolImage.setImageBitmap(bWbitmap2);
                        }
                    }
                    return;
                }
