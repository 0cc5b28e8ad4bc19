// Kinds of app.editor.tasks.EditorTask moved out unchanged: 18 (GMA AdWebLoader, an ad SDK internal) and 0 (the purchase restore of the missing U5.BillingUtils; nothing constructs this EditorTask with 0, PhotoEditorAllActivity's EditorTask(this, 0) is app.listeners.EditorTask). See README, Merged classes.
package app.editor.tasks;

import app.editor.tools.AppUtils;
import ads.webview.FilterSession;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.draw.BlurView;
import com.facebook.internal.MultiRoleTask;
import com.google.android.gms.internal.ads.W4_2;
import com.google.android.gms.internal.ads.X4;
import com.google.android.gms.internal.ads.Z7_2;
import app.listeners.MultiTypeCallback;
import app.actions.DeferredAction;
import app.ads3.AdHelper;
import app.adweb.AdWebLoader;
import app.sticker.BrushView;
import app.tools.ToolType;
import app.editor.fragments.PhotoEditFragment;
import app.editor.fragments.CropFragment;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.BitmapCallback;
import app.download.FileDownloader;
import app.util.InflaterUtil;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.wysaid.nativePort.CGEImageHandler;
import app.logging.ErrorLogger;
import app.premium.PremiumManager;

// Case bodies and members moved out of the class, unchanged:

    // from line 110: switch (this.taskType) {
            case 0: {
                // The restore runs at most once per preference prefix while the preferences exist:
                // a boolean stored under the prefix plus ".products.restored.v2_6" records that it
                // already happened, and only onPostExecute case 0 writes it.
                BillingUtils billing = (BillingUtils) this.target;
                int state = BillingUtils.state;
                // onPostExecute case 0 builds the same key separately, so both strings must change
                // together or the flag written there will never be read here.
                String checkRestoreKey = billing.getPrefsKeyPrefix() + ".products.restored.v2_6";
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences((Context) billing.context);
                boolean bypassCheckRestore = false;
                Boolean flag;
                // With preferences present, the restore runs only while the stored flag is false.
                // If sp is null, the condition falls to !bypassCheckRestore, which is true, so the
                // restore runs every time. Example: the flag is already true, so the else branch
                // returns FALSE and nothing is loaded.
                if (sp != null ? !sp.getBoolean(checkRestoreKey, false) : !bypassCheckRestore) {
                    // Subscriptions are queried only when the in-app load returns true, so a
                    // failed in-app load skips them. TRUE is still returned, because the flag
                    // check passed.
                    if (billing.loadPurchases("inapp", billing.productCache)) {
                        billing.loadPurchases("subs", billing.subscriptionCache);
                    }
                    flag = Boolean.TRUE;
                } else {
                    flag = Boolean.FALSE;
                }
                // This Boolean is the result that onPostExecute case 0 unboxes. Only TRUE leads to
                // the flag being stored and onPurchasesRestored being called.
                return flag;
            }
            case 18: {
                // Builds the URL that onPostExecute case 18 loads into the loader's WebView. Any
                // ad data found is folded into the query before the string is returned.
                AdWebLoader loader = (AdWebLoader) this.target;

                try {
                    // The wait for ad data is capped at one second. On interruption, execution
                    // failure or timeout the error is logged and mAdData keeps whatever it held
                    // before, so the URL can still be built without fresh ad data.
                    loader.mAdData = (W4_2) loader.adDataFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    ErrorLogger.error("", e);
                } catch (TimeoutException e) {
                    ErrorLogger.error("", e);
                }

                Uri.Builder builder = new Uri.Builder();
                // The path from Z7_2.d.o() is appended as already encoded. The query parameters
                // below are encoded by Uri.Builder itself.
                builder.scheme("https://").appendEncodedPath((String) Z7_2.d.o());
                builder.appendQueryParameter("query", (String) loader.requestInfo.query);
                builder.appendQueryParameter("pubId", (String) loader.requestInfo.publisherId);
                builder.appendQueryParameter("mappver", (String) loader.requestInfo.appVersion);
                // extraParams is a TreeMap, so its entries follow the three fixed parameters in
                // ascending key order. Each value is cast to String.
                TreeMap extraParams = (TreeMap) loader.requestInfo.extraParams;
                for (String key : (Set<String>) extraParams.keySet()) {
                    builder.appendQueryParameter(key, (String) extraParams.get(key));
                }

                Uri location = builder.build();
                W4_2 adData = loader.mAdData;
                // The URI is rewritten through W4_2.d only when ad data arrived. If that step
                // throws X4, the error is logged and the plain URI built above is kept.
                if (adData != null) {
                    try {
                        location = W4_2.d(location, adData.b.b(loader.context));
                    } catch (X4 e) {
                        ErrorLogger.error("Unable to process ad data", e);
                    }
                }

                // Only the encoded query of the built URI survives: it is appended after "#" to
                // the loader's base URL, so the builder's scheme and path never reach the result.
                // Example: base + "#query=…&pubId=…&mappver=…" plus any extra parameters.
                return InflaterUtil.concat(loader.getBaseUrl(), "#", location.getEncodedQuery());
            }
    // from line 476: switch (taskType) {
            case 0: {
                // The result is always a non-null Boolean from doInBackground case 0, so the
                // unboxing cannot meet null.
                boolean purchasesRestored = (Boolean) result;
                BillingUtils billing = (BillingUtils) target;
                if (purchasesRestored) {
                    int state = BillingUtils.state;
                    String checkRestoreKey = billing.getPrefsKeyPrefix() + ".products.restored.v2_6";
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences((Context) billing.context);
                    if (sp != null) {
                        // The flag is written with commit(), which is synchronous, before the
                        // listener callbacks run. From then on doInBackground case 0 returns FALSE
                        // and skips the purchase queries.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(checkRestoreKey, true);
                        editor.commit();
                    }
                    // onPurchasesRestored fires only after an actual restore, and always before
                    // onBillingReady.
                    if (billing.listener != null) {
                        ((BaseActivity) billing.listener).onPurchasesRestored();
                    }
                }
                // onBillingReady fires whether or not a restore happened, as long as a listener is
                // set.
                if (billing.listener != null) {
                    ((BaseActivity) billing.listener).onBillingReady();
                }
                break;
            }
            case 18: {
                // The URL is dropped when the loader has no WebView by now or when doInBackground
                // produced null.
                String url = (String) result;
                WebView webView = ((AdWebLoader) target).webView;
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                }
                break;
            }
    // from line 911: switch (taskType) {
            case 0:

                /**
                 * Kind 0 does nothing before the background step apart from the base class's
                 * onPreExecute.
                 */
                super.onPreExecute();
                break;


// App kinds with no caller in the tree, moved out unchanged (need CollageActivity.collageBackground,
// TemplateCollageActivity fields and app.actions.DeferredAction):
    // doInBackground, kind 4 (CollageActivity save) (from lines 130-146)
            case 4: {
                // The collage is saved under a name made from the current local time as year,
                // month and day digits, an underscore, then hour, minute and second digits.
                // Locale.ENGLISH keeps those digits ASCII on every device locale.
                CollageActivity activity = (CollageActivity) this.target;
                String path = null;
                try {
                    File saved = activity.collageView
                            .saveToFile(activity, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), activity.collageLayout, activity.collageBackground);
                    if (saved != null) {
                        path = saved.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The result is null when saveToFile throws IOException or returns null.
                // onPostExecute case 4 treats null as failure and shows a toast.
                return path;
            }
    // doInBackground, kind 17 (TemplateCollageActivity save) (from lines 319-364)
            case 17: {
                // Renders the collage, stretches the frame overlay over it, watermarks it for some
                // users and saves it as a JPEG. The returned path, or null, goes to onPostExecute
                // case 17.
                TemplateCollageActivity activity = (TemplateCollageActivity) this.target;
                String path = null;

                try {
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                    Bitmap collageBitmap = activity.collageView.renderBitmap(activity.collageLayout, activity.collageBackground);
                    // The overlay is scaled without filtering to exactly the collage's width and
                    // height, so when drawn at 0,0 it covers the whole image.
                    Bitmap overlayScaled = Bitmap.createScaledBitmap(activity.frameBitmap, collageBitmap.getWidth(), collageBitmap.getHeight(), false);
                    // The combined bitmap uses the collage's size and config. The collage is drawn
                    // first with an identity matrix and the overlay second, so the frame ends up
                    // on top.
                    Bitmap combined = Bitmap.createBitmap(collageBitmap.getWidth(), collageBitmap.getHeight(), collageBitmap.getConfig());
                    Canvas canvas = new Canvas(combined);
                    canvas.drawBitmap(collageBitmap, new Matrix(), null);
                    canvas.drawBitmap(overlayScaled, 0.0F, 0.0F, null);
                    // The sources are recycled only after they have been drawn into combined.
                    // combined is a separate bitmap, so it keeps its pixels. An overlay already of
                    // the collage's size comes back as frameBitmap itself and is kept for later saves.
                    collageBitmap.recycle();
                    if (overlayScaled != activity.frameBitmap) {
                        overlayScaled.recycle();
                    }
                    // A watermark is added only when the user is not subscribed,
                    // AppUtils.isBannerShown is true and skipWatermarkOnce is false.
                    if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown) {
                        if (!activity.skipWatermarkOnce) {
                            combined = AppUtils.addWatermark(activity, combined);
                        }
                    }

                    // skipWatermarkOnce is used up by a single save under the same conditions that
                    // would otherwise watermark. Example: not subscribed, banner shown, flag true:
                    // this save has no watermark and the flag is reset, so the next save is
                    // watermarked.
                    if (!PremiumManager.isSubscribed() && activity.skipWatermarkOnce) {
                        if (AppUtils.isBannerShown) {
                            activity.skipWatermarkOnce = false;
                        }
                    }

                    // The JPEG gets its own timestamp name, taken at this moment. A null return
                    // leaves path null.
                    File saved = AppUtils.saveBitmapAsJpeg(activity, combined,
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                    if (saved != null) {
                        path = saved.getAbsolutePath();
                    }
                } catch (IOException e) {
                    // An IOException from rendering or saving leaves path null, which
                    // onPostExecute reports with the collageError toast.
                    e.printStackTrace();
                }
                return path;
            }
    // onPostExecute, kind 4 (from lines 470-490)
            case 4: {
                // Hides the loading view that onPreExecute kind 4 made visible (8 is View.GONE)
                // before the save's outcome is checked.
                String path = (String) result;
                CollageActivity activity = (CollageActivity) target;
                activity.loadingView.setVisibility(8);
                // A null path means the save failed: a long toast is shown and the user stays on
                // the collage screen.
                if (path == null) {
                    Toast.makeText(activity.getApplicationContext(), R.string.collageError, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("path", path);
                    // The saved path travels in the share intent under "path". The intent is
                    // wrapped in a kind-26 callback and handed to AdHelper.showAdWithFallback
                    // together with two ad unit ids and the two AdHelper flags, instead of being
                    // started here.
                    MultiTypeCallback callback = new MultiTypeCallback(26, this, intent);
                    boolean fullScreen = AdHelper.fullScreenAdEnabled;

                    boolean showInter = AdHelper.preloadEnabled;
                    AdHelper.showAdWithFallback((CollageActivity) target, callback, "ca-app-pub-4584260126367940/6079813879", "ca-app-pub-4584260126367940/4234580866", fullScreen, showInter);
                }
                break;
            }
    // onPostExecute, kind 17 (from lines 743-759)
            case 17: {
                String resultPath = (String) result;
                TemplateCollageActivity collageActivity = (TemplateCollageActivity) target;
                // Dismisses the dialog that onPreExecute kind 17 showed, on both the success and
                // the failure path.
                collageActivity.progressDialog.dismiss();
                if (resultPath == null) {
                    Toast.makeText(collageActivity.getApplicationContext(), R.string.collageError, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(collageActivity, ShareActivity.class);
                    intent.putExtra("path", resultPath);
                    // Mirrors kind 4, except that the share intent is wrapped in a DeferredAction
                    // of kind 11 rather than a MultiTypeCallback.
                    DeferredAction callback = new DeferredAction(11, this, intent);
                    boolean fullScreen = AdHelper.fullScreenAdEnabled;

                    boolean preload = AdHelper.preloadEnabled;
                    AdHelper.showAdWithFallback((TemplateCollageActivity) target, callback, "ca-app-pub-4584260126367940/6079813879", "ca-app-pub-4584260126367940/4234580866", fullScreen, preload);
                }
                break;
            }
    // onPreExecute, kind 4 (from lines 815-817)
            case 4:
                ((CollageActivity) target).loadingView.setVisibility(0);
                break;
    // onPreExecute, kind 17 (from lines 848-850)
            case 17:
                ((TemplateCollageActivity) target).progressDialog.show();
                break;
