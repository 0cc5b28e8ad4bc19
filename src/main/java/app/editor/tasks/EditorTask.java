/*
 * Captures edited screen views as bitmaps, and blurs, saves, downloads, crops and filters images
 * off the main thread, then hands each result back to the screen that asked for it. One integer
 * set at construction picks the branch in onPreExecute, doInBackground, onPostExecute and
 * onProgressUpdate, and the untyped target is cast to whatever class that branch expects. Most
 * capture branches draw a container view into an ARGB_8888 bitmap. Their post step stores a
 * non-null result in the shared static AppUtils.cachedBitmap and finishes the screen with
 * RESULT_OK and a PhotoEditorActivity intent. Other branches load an image from a URL, save a PNG,
 * unpack downloaded assets, crop, build a mosaic or run a native filter, and then update the
 * owning screen or fragment. AsyncTask's order applies: onPreExecute and onPostExecute run on the
 * main thread, around doInBackground on a worker thread.
 */
package app.editor.tasks;

import app.editor.tools.AppUtils;

import ads.webview.FilterSession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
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

import app.listeners.MultiTypeCallback;

import app.ads3.AdHelper;
import app.sticker.BrushView;
import app.tools.ToolType;
import app.editor.fragments.PhotoEditFragment;
import app.editor.fragments.CropFragment;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.BitmapCallback;

import app.archive.FileDownloader;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;


import app.premium.PremiumManager;

/**
 * Runs one of several background jobs on the given target; taskType selects the job.
 */
public final class EditorTask extends AsyncTask
{
    /**
     * Branch selector shared by all four callbacks. doInBackground and onPostExecute have explicit
     * cases for 1 to 17, 19 and 20. Any other value, including 21, falls to their default filter
     * branch.
     */
    public final int taskType;

    /**
     * The screen or fragment the branch works on. Each branch casts it to one fixed class, so a
     * target that does not match taskType fails with ClassCastException at its first use. Branches
     * 7, 11 and 14 read it only in onPostExecute.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched pair only shows up when a callback
     * casts target.
     */
    public EditorTask(Object target, int taskType) {
        super();
        this.taskType = taskType;
        this.target = target;
    }

    private final void reset() {
    }

    /**
     * Runs on the worker thread, and its return value is what onPostExecute receives. Capture,
     * blur, URL load, crop, mosaic and filter branches return a Bitmap, branch 5 a String path,
     * branch 7 a Boolean, and branches 4 and 17 null.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 1: {
                BgBlurActivity activity = (BgBlurActivity) this.target;
                activity.imageContainer.setDrawingCacheEnabled(true);
                View container = activity.imageContainer;
                // Bitmap.createBitmap rejects a zero width or height, so the container must
                // already be laid out. This branch has no try block, so such an exception is not
                // turned into a null result.
                Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing through a Canvas backed by the new bitmap renders the container and all
                // its children, in their current state, into that bitmap.
                container.draw(new Canvas(bitmap));
                activity.imageContainer.setDrawingCacheEnabled(false);
                return bitmap;
            }
            case 2:
                // Blurs the static source bitmap using the static blur view's brushSize, assigns
                // the result to the static blurredBitmap that onPostExecute reads, and returns
                // that same object.
                return BlurActivity.blurredBitmap = BlurActivity.blurBitmap(((BlurActivity) this.target).getApplicationContext(),
                        BlurActivity.sourceBitmap, BlurActivity.blurView.brushSize);
            case 3: {
                BorderActivity activity = (BorderActivity) this.target;
                // Same capture pattern as branch 1, but wrapped so that a failure yields null
                // instead of an exception.
                activity.frameContainer.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View frameLayout = activity.frameContainer;
                    bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    frameLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    // The finally block turns the drawing cache flag off whether the capture
                    // succeeded, threw, or returned early from the catch.
                    activity.frameContainer.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 4: {
                // Kind 4 (CollageActivity) has no caller: moved to EditorTask.library.java.
                return null;
            }
            case 5: {
                CutOutActivity activity = (CutOutActivity) this.target;
                String path = null;
                try {
                    // The file name comes from the current time, formatted with the pattern
                    // yyyyMMdd_HHmmss in an English locale. The drawable must be a BitmapDrawable,
                    // or the cast throws an exception that the IOException catch does not handle.
                    path = AppUtils.saveBitmapAsPng(activity, ((BitmapDrawable) activity.resultView.getDrawable()).getBitmap(),
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date())).getAbsolutePath();
                } catch (IOException e) {
                    // An IOException leaves path null, and onPostExecute reports that as a failed
                    // save with a toast.
                    e.printStackTrace();
                }
                return path;
            }
            case 6: {
                DoubleActivity activity = (DoubleActivity) this.target;
                // Unguarded capture like branch 1: a zero-sized canvasLayout throws instead of
                // returning null.
                activity.canvasLayout.setDrawingCacheEnabled(true);
                View canvasLayout = activity.canvasLayout;
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
                canvasLayout.draw(new Canvas(bitmap));
                activity.canvasLayout.setDrawingCacheEnabled(false);
                return bitmap;
            }
            case 7: {
                String[] strings = (String[]) params;
                // The first two params are the archive URL and the name passed to FileDownloader,
                // which downloads and unpacks the archive.
                String url = strings[0];
                String filename = strings[1];

                try {
                    (new FileDownloader(url, filename)).unzip();
                } catch (Exception e) {
                    // Every exception from the download or unzip is reduced to FALSE and its
                    // details are dropped.
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            case 8: {
                DripActivity activity = (DripActivity) this.target;
                // Guarded capture of imageLayout; the catch gives null and the finally resets the
                // cache flag.
                activity.imageLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View contentView = activity.imageLayout;
                    bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
                    contentView.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.imageLayout.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 9: {
                NeonActivity activity = (NeonActivity) this.target;
                // Unguarded capture of previewContainer, the same as branches 1 and 6.
                activity.previewContainer.setDrawingCacheEnabled(true);
                View previewContainer = activity.previewContainer;
                Bitmap bitmap = Bitmap.createBitmap(previewContainer.getWidth(), previewContainer.getHeight(), Bitmap.Config.ARGB_8888);
                previewContainer.draw(new Canvas(bitmap));
                activity.previewContainer.setDrawingCacheEnabled(false);
                return bitmap;
            }
            case 10: {
                PortraitActivity activity = (PortraitActivity) this.target;
                // Guarded capture of frameContainer with the same null-on-failure rule as branch
                // 3.
                activity.frameContainer.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View frameLayout = activity.frameContainer;
                    bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    frameLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.frameContainer.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 11: {
                // execute(url) on this raw task passes an Object[], so the element is cast, not the array.
                String url = (String) params[0];
                // bitmap stays null when the URL cannot be opened or read.
                // BitmapFactory.decodeStream also returns null for data it cannot decode, and
                // onPostExecute treats both cases as a failed load.
                Bitmap bitmap = null;
                // try-with-resources closes the stream after decoding, whether or not decoding
                // succeeded.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                return bitmap;
            }
            case 12: {
                RemoveBgActivity activity = (RemoveBgActivity) this.target;
                // Guarded capture of contentLayout; a failure yields null and the cache flag is
                // always reset.
                activity.contentLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View contentLayout = activity.contentLayout;
                    bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    contentLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.contentLayout.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 13: {
                RemoveBgObjectsActivity activity = (RemoveBgObjectsActivity) this.target;
                // Same guarded capture as branch 12, but against the objects-removal screen's
                // contentLayout.
                activity.contentLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View contentLayout = activity.contentLayout;
                    bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    contentLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.contentLayout.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 14: {
                // Arrays.copyOf with String[].class copies the raw Object[] into a String array.
                // An element that is not a String throws ArrayStoreException, outside the try
                // below.
                String[] strings = java.util.Arrays.copyOf(params, params.length, String[].class);
                Bitmap bitmap = null;

                // openConnection().getInputStream() is opened as a try resource, so the stream is
                // closed when the block ends.
                try (InputStream in = (new URL(strings[0])).openConnection().getInputStream()) {
                    // decodeStream returns null for undecodable data. The getHeight call then
                    // throws NullPointerException, and the catch below turns that into a null
                    // result.
                    Bitmap rawBitmap = BitmapFactory.decodeStream(in);
                    int height = rawBitmap.getHeight();
                    int width = rawBitmap.getWidth();
                    boolean landscape = width > height;
                    // Scale down so that the shorter side is 1920 px
                    if (1920 < Math.min(height, width)) {
                        // Dividing by the shorter side maps that side to 1920 and keeps the aspect
                        // ratio. For example, a 4000 by 3000 image is landscape, so the factor is
                        // 1920 / 3000 = 0.64 and the image becomes 2560 by 1920. A square image
                        // takes the width branch with the same effect.
                        float factor = 1920.0F / (landscape ? (float) height : (float) width);
                        rawBitmap = AdHelper.scaleBitmap(rawBitmap, (int) (width * factor), (int) (height * factor));
                    }

                    // Images whose shorter side is 1920 or less are returned exactly as decoded.
                    bitmap = rawBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
            case 15: {
                TemplateBgActivity activity = (TemplateBgActivity) this.target;
                // Guarded capture of the template screen's container, with null on failure.
                activity.container.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View rootLayout = activity.container;
                    bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    rootLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.container.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 16: {
                TemplateBgFrameActivity activity = (TemplateBgFrameActivity) this.target;
                // Guarded capture of rootLayout, following the same rules as branch 15.
                activity.rootLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap;
                try {
                    View rootLayout = activity.rootLayout;
                    bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    rootLayout.draw(new Canvas(bitmap));
                } catch (Exception ignore) {
                    return null;
                } finally {
                    activity.rootLayout.setDrawingCacheEnabled(false);
                }
                return bitmap;
            }
            case 17: {
                // Kind 17 (TemplateCollageActivity) has no caller: moved to EditorTask.library.java.
                return null;
            }
            case 19:
                // Returns whatever the crop view produces; onPostExecute passes the result on to
                // the fragment's callback even when it is null.
                return ((CropFragment) this.target).cropImageView.getCroppedImage();
            case 20: {
                MosaicFragment mosaicFragment = (MosaicFragment) this.target;
                // Builds the mosaic from the fragment's source bitmap and its mosaicResult.
                // onPostExecute makes the returned bitmap the editor's image.
                return mosaicFragment.mosaicView.createMosaic(mosaicFragment.sourceBitmap, mosaicFragment.mosaicResult);
            }
            default: {
                // Reached by taskType 21 and by every other value not listed above. params must be
                // a Bitmap array whose first element is the input image.
                Bitmap[] bitmaps = (Bitmap[]) params;
                Bitmap bitmap = bitmaps[0];
                FilterSession session = FilterSession.getInstance();
                // The shared FilterSession is acquired before the native handler is created and
                // released after the handler is released, so it brackets all native filter work in
                // this branch.
                session.acquire();
                CGEImageHandler imageHandler = new CGEImageHandler();
                imageHandler.initWithBitmap(bitmap);
                imageHandler.setFilterWithConfig("");
                imageHandler.processFilters();
                Bitmap resultBitmap = imageHandler.getResultBitmap();
                imageHandler.release();
                session.release();
                // The input is recycled and its array slot cleared, so the caller must not use the
                // bitmap it passed in. Only the returned filtered bitmap stays usable.
                bitmaps[0].recycle();
                bitmaps[0] = null;
                return resultBitmap;
            }
        }

    }

    /**
     * Runs on the main thread with doInBackground's value. Each branch casts the value back to the
     * type its background step returned.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (taskType) {
            case 1: {
                Bitmap blurredBitmap = (Bitmap) result;
                // AsyncTask's base onPostExecute is empty, so this super call and the matching
                // ones below have no effect.
                super.onPostExecute(blurredBitmap);
                // A null capture leaves the previously cached bitmap in place. The activity is
                // finished with RESULT_OK either way.
                if (blurredBitmap != null) {
                    AppUtils.cachedBitmap = blurredBitmap;
                }
                BgBlurActivity activity = (BgBlurActivity) target;
                // Both paths set RESULT_OK with a PhotoEditorActivity intent that carries MESSAGE
                // set to done, and then finish. Only when serviceEnabled is true is that activity
                // also started directly.
                if (activity.serviceEnabled) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 2: {
                super.onPostExecute((Bitmap) result);
                BlurActivity activity = (BlurActivity) target;
                // On the first launch the view keeps its current source bitmap. On later runs the
                // freshly blurred static bitmap becomes its source, the image matrix is copied
                // into matrixValues, and the shader is rebuilt before the common reset below.
                if (!activity.isFirstLaunch) {
                    BlurActivity.blurView.sourceBitmap = BlurActivity.blurredBitmap;
                    BlurView view = BlurActivity.blurView;
                    view.imageMatrix.getValues(view.matrixValues);
                    BlurActivity.blurView.updateShader();
                }
                BlurActivity.blurView.initBitmaps();
                BlurView blurView = BlurActivity.blurView;
                // Zoom is forced back to 1 and the image refitted, so every blur pass leaves the
                // view fitted and unzoomed before the mask and stroke width are recomputed.
                blurView.zoom = 1.0f;
                blurView.fitToView();
                BlurActivity.blurView.updateBlurMask();
                BlurActivity.blurView.updateStrokeWidth();
                // Closes the non-cancelable dialog opened in onPreExecute, but only if it is still
                // showing.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            }
            case 3: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                // A null capture keeps the earlier cached bitmap, and the screen still finishes
                // with RESULT_OK.
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                BorderActivity activity = (BorderActivity) target;
                // serviceStatus only decides whether PhotoEditorActivity is also started; the
                // result and finish happen in both paths.
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                String path = (String) result;
                CutOutActivity activity = (CutOutActivity) target;
                // Loading is cleared first, so the indicator set in onPreExecute ends on success
                // and on failure alike.
                activity.setLoading(false);
                if (path == null) {
                    Toast.makeText(activity.getApplicationContext(), R.string.failedSave, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("path", path);
                    // The share intent is not started here. It is wrapped in a MultiTypeCallback
                    // with code 29 and this task, then handed to AdHelper.showAdWithFallback with
                    // two unit strings and the two flags read below.
                    MultiTypeCallback callback = new MultiTypeCallback(29, this, intent);
                    // Both flags are read from static fields at this moment, so later changes to
                    // them do not affect this call.
                    boolean fullScreen = AdHelper.fullScreenAdEnabled;

                    boolean preload = AdHelper.preloadEnabled;
                    AdHelper.showAdWithFallback((CutOutActivity) target, callback, "ca-app-pub-4584260126367940/6079813879", "ca-app-pub-4584260126367940/4234580866", fullScreen, preload);
                }
                break;
            }
            case 6: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                DoubleActivity activity = (DoubleActivity) target;
                if (activity.serviceEnabled) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 7: {
                Boolean isAssetsDownloaded = (Boolean) result;
                DownloadAssetsActivity assetsActivity = (DownloadAssetsActivity) target;
                // The code lists are fetched whether or not the download succeeded. The UI and
                // the stored flag change only on success, and downloadStarted carries the result.
                MultiRoleTask filterTask = new MultiRoleTask(assetsActivity.getApplicationContext(), "filter_codes.json");
                // Each MultiRoleTask gets the application context and a JSON file name, and is run
                // with one URL field from the activity.
                filterTask.execute(new String[]{assetsActivity.filterCodesUrl});
                MultiRoleTask overlayTask = new MultiRoleTask(assetsActivity.getApplicationContext(), "overlay_codes.json");
                overlayTask.execute(new String[]{assetsActivity.overlayCodesUrl});
                // Boolean.TRUE.equals also treats a null result as a failed download.
                if (Boolean.TRUE.equals(isAssetsDownloaded)) {
                    assetsActivity.actionButton.setText("Start Now");
                    assetsActivity.cardView.setVisibility(View.GONE);
                    assetsActivity.titleView.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences = assetsActivity.getSharedPreferences("push", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // is_assets_downloaded in the push preferences is only ever set to true here,
                    // so a failed run leaves any earlier value in place. apply writes in the
                    // background and reports no error.
                    editor.putBoolean("is_assets_downloaded", true);
                    editor.apply();
                }
                assetsActivity.downloadStarted = isAssetsDownloaded;
                break;
            }
            case 8: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                // As in the other capture branches, only a non-null bitmap replaces the shared
                // cached bitmap.
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                DripActivity activity = (DripActivity) target;
                // Finishes with RESULT_OK in both paths, and also starts PhotoEditorActivity when
                // serviceStatus is true.
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 9: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                // A null result from the unguarded capture cannot occur here, because that branch
                // throws instead, but the check keeps this block in line with the others.
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                NeonActivity activity = (NeonActivity) target;
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 10: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                PortraitActivity activity = (PortraitActivity) target;
                // The same finish rule as branches 3 and 8, driven by the portrait screen's
                // serviceStatus.
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 11: {
                Bitmap bitmap = (Bitmap) result;
                PrismaActivity activity = (PrismaActivity) target;
                // A failed load only hides the dialog and shows a toast; the activity's existing
                // bitmap and image are left as they were.
                if (bitmap == null) {
                    activity.loadingDialog.hide();
                    Toast.makeText(activity.getApplicationContext(), "Could not load image", Toast.LENGTH_LONG).show();
                    break;
                }
                activity.bitmap = bitmap;
                // The new image starts with no rotation and with the opacity slider at 255.
                activity.mainImage.setRotation(0.0F);
                activity.mainImage.setImageBitmap(bitmap);
                activity.opacitySeekBar.setProgress(255);
                activity.loadingDialog.hide();
                break;
            }
            case 12: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    // Caches the objects-removal capture only when it exists, then finishes the
                    // screen the same way as the other captures.
                    AppUtils.cachedBitmap = bitmap;
                }
                RemoveBgActivity activity = (RemoveBgActivity) target;
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 13: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                // Same cache-then-finish sequence, driven by this activity's serviceStatus.
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                RemoveBgObjectsActivity activity = (RemoveBgObjectsActivity) target;
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 14: {
                Bitmap bitmap = (Bitmap) result;
                RemoveObjectsActivity activity = (RemoveObjectsActivity) target;
                // A failed load shows a toast and skips all setup below, so setupListeners is not
                // called for it.
                if (bitmap == null) {
                    Toast.makeText(activity.getApplicationContext(), "Could not load image", Toast.LENGTH_LONG).show();
                    break;
                }
                activity.inputBitmap = bitmap;
                // The bitmap is stored both on the instance and in the static sourceBitmap, so
                // code that reads the static field gets the same object.
                RemoveObjectsActivity.sourceBitmap = bitmap;
                activity.editorView.setImageSource(bitmap);
                // The brush is set to type 1, drawing mode on, white color and alpha 60. Its size
                // is set to 80 only when a brush view is present.
                activity.brushController.setBrushType(1);
                activity.brushController.setBrushDrawingMode(true);
                activity.brushController.setBrushColor(activity.getResources().getColor(R.color.white));
                activity.brushController.setAlpha(60);
                BrushView brushView = (BrushView) activity.brushController.brushDrawingView;
                if (brushView != null) {
                    brushView.setBrushSize(80.0F);
                }
                activity.setupListeners();
                break;
            }
            case 15: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }

                TemplateBgActivity activity = (TemplateBgActivity) target;
                if (activity.serviceStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    intent.putExtra("remove_watermark", false);
                    // Intent extras with the same key replace each other, so openFrom arrives as
                    // openPaint in both paths.
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("openFrom", "openPaint");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    intent.putExtra("remove_watermark", false);
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("openFrom", "openPaint");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 16: {
                Bitmap bitmap = (Bitmap) result;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                TemplateBgFrameActivity activity = (TemplateBgFrameActivity) target;
                // booleanServicfeStatus plays the same role as serviceStatus in the other screens;
                // both paths set RESULT_OK and finish.
                if (activity.booleanServicfeStatus) {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    intent.putExtra("remove_watermark", false);
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("openFrom", "openPaint");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    intent.putExtra("remove_watermark", false);
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("openFrom", "openPaint");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 17: {
                break;
            }
            case 19: {
                Bitmap croppedImage = (Bitmap) result;
                CropFragment cropFragment = (CropFragment) target;
                // Loading ends before the bitmap, which may be null, is handed to the fragment's
                // callback. That callback must be a BitmapCallback, and the fragment is dismissed
                // last.
                cropFragment.setLoading(false);
                ((BitmapCallback) cropFragment.callback).onBitmapReady(croppedImage);
                cropFragment.dismiss();
                break;
            }
            case 20: {
                Bitmap resultBitmap = (Bitmap) result;
                MosaicFragment mosaicFragment = (MosaicFragment) target;
                mosaicFragment.setLoading(false);
                // The listener holder is cast to PhotoEditorActivity, so this branch only works
                // when the mosaic fragment belongs to that activity. Its image is replaced and its
                // current tool reset to NONE.
                PhotoEditorActivity editorActivity = (PhotoEditorActivity) mosaicFragment.mosaicListenerHolder;
                editorActivity.photoEditorView.setImageSource(resultBitmap);
                editorActivity.currentTool = ToolType.NONE;
                mosaicFragment.dismiss();
                break;
            }
            default: {
                // Handles every taskType not listed above and pairs with the default filter branch
                // in doInBackground. After setting the image, it also calls scheduleLayoutRefresh,
                // which the mosaic branch does not do.
                Bitmap filteredBitmap = (Bitmap) result;
                PhotoEditFragment photoEditFragment = (PhotoEditFragment) target;
                photoEditFragment.setLoading(false);
                PhotoEditorActivity editorActivity = (PhotoEditorActivity) photoEditFragment.editorHelper;
                editorActivity.photoEditorView.setImageSource(filteredBitmap);
                editorActivity.currentTool = ToolType.NONE;
                editorActivity.scheduleLayoutRefresh();
                photoEditFragment.dismiss();
                break;
            }
        }

    }

    /**
     * Runs on the main thread before doInBackground. Most branches only call AsyncTask's empty
     * base method, while 2, 5, 19, 20 and 21 show progress on their own screen.
     */
    @Override
    public void onPreExecute() {
        switch (taskType) {
            case 1:
                super.onPreExecute();

                break;
            case 2:
                super.onPreExecute();
                BlurActivity blurActivity = (BlurActivity) target;
                blurActivity.progressDialog.setMessage("Blurring...");
                blurActivity.progressDialog.setIndeterminate(true);
                // setCancelable(false) keeps the user from closing the dialog, so it stays until
                // onPostExecute dismisses it.
                blurActivity.progressDialog.setCancelable(false);
                blurActivity.progressDialog.show();
                break;
            case 3:
                super.onPreExecute();
                break;
            case 4:
                break;
            case 5:
                ((CutOutActivity) target).setLoading(true);
                break;
            case 6:
                super.onPreExecute();
                break;
            case 8:
                super.onPreExecute();
                break;
            case 9:
                super.onPreExecute();
                break;
            case 10:
                super.onPreExecute();
                break;
            case 12:
                super.onPreExecute();
                break;
            case 13:
                super.onPreExecute();
                break;
            case 14:
                break;
            case 15:
                super.onPreExecute();
                break;
            case 16:
                super.onPreExecute();
                break;
            case 17:
                break;
            case 19:
                ((CropFragment) target).setLoading(true);
                break;
            case 20:
                ((MosaicFragment) target).setLoading(true);
                break;
            // Only 21 sets the PhotoEditFragment loading state. Other values that reach the
            // default filter branches skip this step, although onPostExecute clears the state for
            // all of them.
            case 21:
                ((PhotoEditFragment) target).setLoading(true);
                break;
            default:
                super.onPreExecute();
                break;
        }

    }

    /**
     * Nothing in this class calls publishProgress, and both branches forward to AsyncTask's empty
     * base method.
     */
    @Override
    public void onProgressUpdate(Object[] values) {
        switch (taskType) {
            case 2:
                super.onProgressUpdate((Integer[]) values);
                break;
            default:
                super.onProgressUpdate(values);
                break;
        }
    }
}
