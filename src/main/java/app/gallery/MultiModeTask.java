/*
 * Runs one background job for whichever screen created it, chosen by mode: image downloads, a
 * face-swap download scaled to a capped size, an asset zip download with progress, preset filters
 * applied one after another, saving a result image, or a billing lookup. Each AsyncTask callback
 * (onPreExecute, doInBackground, onProgressUpdate, onPostExecute, onCancelled) switches on the
 * same mode and casts host to that mode's screen. payload is shared state: it carries the job's
 * input into doInBackground and, in modes 5 and 10, its outcome back to onPostExecute. The usual
 * order holds: construct, execute, then onPreExecute, doInBackground, progress updates and finally
 * onPostExecute or onCancelled.
 */
package app.gallery;



import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import app.filters.FilterSetting;
import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;

import app.editor.tasks.EditorTask;




import app.listeners.MultiCallback;
import app.core.DispatchRunnable;
import app.listeners.BitmapSlotHolder;
import app.actions.MixedAction;

import app.ads3.AdHelper;
import app.premium.PremiumManager;


import app.tools.ToolType;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.ProDetailsActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import app.config.AppConfig;

/**
 * Raw AsyncTask: arguments, progress values and results are all Object, and each mode casts them
 * to the types it expects, so a host or payload of the wrong type fails with a ClassCastException
 * in the matching callback.
 */
public final class MultiModeTask extends AsyncTask {

    // Selects which screen this task works for
    public final int mode;
    /**
     * Input or output by mode: the image URL String in modes 0, 1, 4, 6, 8 and 11, the
     * FilterSetting list in 9, the Bitmap to save in 7, the URL put on the result intent in 2,
     * "true" or "false" after mode 5 runs, and the listing details found in mode 10.
     */
    public Object payload;
    /**
     * The screen or fragment this task reports to; every callback casts it to the one type its
     * mode expects.
     */
    public final Object host;

    /**
     * mode picks the branch in every callback, so host must have the type that mode casts to and
     * payload must hold what that mode reads.
     */
    public MultiModeTask(int mode, Object host, Object payload) {
        super();
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Mode 5; the empty payload is replaced by "true" or "false" once downloadAssets finishes or
     * fails.
     */
    public MultiModeTask(DownloadAssetsActivity downloadAssetsActivity) {
        super();
        mode = 5;
        host = downloadAssetsActivity;
        this.payload = "";
    }

    /**
     * Mode 10 leaves payload null; it stays null unless loadProductDetails finds an owned product,
     * and then showProductDetails changes nothing on screen.
     */
    public MultiModeTask(ProDetailsActivity proDetailsActivity) {
        mode = 10;
        host = proDetailsActivity;
    }

    /**
     * execute() on this raw task hands doInBackground an Object[], not a String[]; the strings are
     * copied into a String[] so the String[] modes work whichever way they were executed.
     */
    private static String[] strings(Object[] args) {
        // An element that is not a String throws ArrayStoreException here; modes 7 and 9 never
        // call this and ignore the execute arguments.
        return java.util.Arrays.copyOf(args, args.length, String[].class);
    }

    private void warmUp() {
    }

    private void tearDown() {
    }

    /**
     * The argument array is not read; the URL comes from payload. Any IOException, including a
     * malformed URL, gives null, and decodeStream also returns null for bytes it cannot decode,
     * which showGalleryImage reports as a failure toast.
     */
    private Bitmap downloadGalleryImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Mode 1 variant of the same payload-URL download; a null result makes onBorderImageLoaded
     * show the error toast.
     */
    private Bitmap downloadBorderImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Unlike the other downloads, the URL is the first execute argument and payload is kept for
     * the result intent. Any exception, including an undecodable stream leaving image null before
     * getHeight, is caught and yields null.
     */
    private Bitmap downloadFaceSwapImage(String[] strArr) {
        Bitmap image;
        try {
            URL url = new URL(strArr[0]);
            URLConnection connection = url.openConnection();
            try (InputStream stream = connection.getInputStream()) {
                image = BitmapFactory.decodeStream(stream);
            }
            int height = image.getHeight();
            int width = image.getWidth();
            // resize only records which side is shorter: true when the width is the longer side,
            // so the scale is then taken from the height.
            boolean resize = false;
            if (width > height) resize = true;
            int minRes = Math.min(height, width);
            // Scale down so that the shorter side is at most 1920 pixels
            if (1920 < minRes) {
                // Example: 4000x3000 gives resize true, minRes 3000, factor 1920/3000 = 0.64 and
                // 2560x1920; a portrait 3000x4000 uses 1920/width and becomes 1920x2560. A
                // 1920x1080 image is left as it is.
                float scalePercentage;
                if (!resize)
                    scalePercentage = 1920.0f / (float) width;
                else
                    scalePercentage = 1920.0f / height;
                // The int casts truncate, so the long side can lose a fraction: 4001 x 0.64 =
                // 2560.64 becomes 2560.
                int heightNew = (int) (height * scalePercentage);
                int widthNew = (int) (width * scalePercentage);
                image = AdHelper.scaleBitmap(image, widthNew, heightNew);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            image = null;
        }
        return image;
    }

    /**
     * Mode 4 variant of the payload-URL download; null leads onCollageMakerImageLoaded to show the
     * error toast.
     */
    private Bitmap downloadCollageMakerImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Streams the zip from the first argument into assets.zip under the app's external files
     * directory. The directory and the zip path are left in errorMessage and pendingMessage for
     * startAssetExtraction, and success or failure is reported only through payload.
     */
    private void downloadAssets(DownloadAssetsActivity downloadAssetsActivity, String[] strArr) {
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(strArr[0]);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // getContentLength is -1 when the server sends no length; url.openStream below opens a
            // second connection, so the length comes from one request and the bytes from another.
            int lenghtOfFile = conexion.getContentLength();
            input = new BufferedInputStream(url.openStream());
            Context context = downloadAssetsActivity.getApplicationContext();
            File dir = new File(context.getExternalFilesDir(null), "");
            // mkdirs also returns false when the directory already exists, so this is only logged
            // and the download goes on.
            if (!dir.mkdirs()) {
                Log.e("LOG_TAG", "Directory not created");
            }
            downloadAssetsActivity.errorMessage = dir.getAbsolutePath();
            downloadAssetsActivity.pendingMessage = dir.getAbsolutePath() + "/assets.zip";
            output = new FileOutputStream(downloadAssetsActivity.pendingMessage);
            byte[] data = new byte[1024];
            long total = 0L;
            while (true) {
                int count = input.read(data);
                if (count == -1) {
                    break;
                }
                String[] progress = new String[1];
                total += (long) count;
                // Multiplying by 100L before dividing keeps long arithmetic for large files;
                // 524288 of 1048576 bytes gives "50". A length of 0 makes the division throw,
                // which lands in the catch and sets payload to "false".
                progress[0] = "" + (int) (100L * total / lenghtOfFile);
                // Each 1024-byte chunk publishes a percentage, which onProgressUpdate shows on the
                // UI thread.
                publishProgress(progress);
                output.write(data, 0, count);
            }
            // Closing here lets a failing flush count as a failed download before payload becomes
            // "true"; the finally block closes again quietly for the exception path.
            output.close();
            input.close();
            payload = "true";
        } catch (Exception e) {
            // Any exception, I/O or arithmetic, marks the download failed so startAssetExtraction
            // shows an error and closes the screen.
            Log.e("DownloadAssets", "Asset download failed", e);
            payload = "false";
        } finally {
            AppUtils.closeQuietly(output);
            AppUtils.closeQuietly(input);
        }
    }

    /**
     * Mode 6 variant of the payload-URL download; null leads onDripImageLoaded to show the error
     * toast.
     */
    private Bitmap downloadDripImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Mode 8 variant of the payload-URL download; null makes onEditorImageLoaded toast and finish
     * the screen.
     */
    private Bitmap downloadEditorImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Applies each named FilterSetting to the PresetActivity's editor in list order, waiting for a
     * captured bitmap after each one, and returns the last capture.
     */
    private Bitmap applyPresets(Void[] voids) {
        Bitmap theBitmap = null;
        Bitmap[] bitmapArr = new Bitmap[1];
        bitmapArr[0] = null;
        // A null payload skips the loop and returns null, so onPresetsApplied only hides the
        // loading state.
        ArrayList<FilterSetting> filterSettings = (ArrayList<FilterSetting>) payload;
        if (filterSettings != null) {
            for (int i = 0; i < filterSettings.size(); i++) {
                // Cleared on each pass so the wait below stops on this setting's capture, not the
                // previous one's; a final entry with an empty filterName leaves the slot null,
                // which becomes the result.
                bitmapArr[0] = null;
                FilterSetting filterSetting = filterSettings.get(i);
                if (!Objects.equals(filterSetting.filterName, "")) {
                    PresetActivity presetActivity = (PresetActivity) host;
                    presetActivity.brushController.setFilterEffect(filterSetting.filterName);
                    String str = filterSetting.intensity;
                    if (!Objects.equals(str, "")) {
                        // Intensity is a whole percentage string: "75" becomes 0.75f; an empty
                        // string keeps the editor's current intensity.
                        presetActivity.photoEditor.setFilterIntensity(((float) Integer.valueOf(str).intValue()) / 100.0f);
                    }
                    PhotoEditorView photoEditorView = presetActivity.photoEditor;
                    // The holder wraps the same array the loop below polls, so filling its slot on
                    // the GL side ends the wait.
                    BitmapSlotHolder bitmapSlotHolder = new BitmapSlotHolder(bitmapArr, 4);
                    // A capture is queued on the GL thread only while the surface is shown;
                    // otherwise the current bitmap is taken as it is.
                    if (photoEditorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                        GLSurfaceView dest = photoEditorView.glSurfaceView;
                        MultiCallback invocation = new MultiCallback(bitmapSlotHolder, 11);
                        dest.queueEvent(new DispatchRunnable(dest, false, invocation, 13));
                    } else {
                        bitmapArr[0] = photoEditorView.getCurrentBitmap();
                    }
                    // Wait until the GL thread has delivered the filtered bitmap
                    while (bitmapArr[0] == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The capture becomes the editor's source before the next setting runs, so
                    // later settings are applied to the output of earlier ones.
                    presetActivity.photoEditor.setImageSource(bitmapArr[0]);
                }
            }
            theBitmap = bitmapArr[0];
        }
        return theBitmap;
    }

    /**
     * Looks up an owned product in a fixed order (the one-time purchase, then the monthly, then
     * the yearly subscription), stores it in selectedProd and leaves its listing in payload for
     * showProductDetails.
     */
    private String loadProductDetails(ProDetailsActivity proDetailsActivity, String[] strArr) {
        String id = proDetailsActivity.getResources().getString(R.string.prediodic_name);
        String id2 = proDetailsActivity.getResources().getString(R.string.monthly_name);
        String id3 = proDetailsActivity.getResources().getString(R.string.yearly_name);
        // The results of these listing calls are not kept; an exception from any of them is logged
        // and the ownership lookup below still runs.
        try {
            proDetailsActivity.billingHelper.getPurchaseListingDetails(id);
            proDetailsActivity.billingHelper.getSubscriptionListingDetails(id2);
            proDetailsActivity.billingHelper.getSubscriptionListingDetails(id3);
        } catch (Exception e) {
            Log.i("BillingException", e.getMessage());
        }
        new ArrayList<>(proDetailsActivity.billingHelper.listOwnedSubscriptions());
        // The first non-null transaction wins, so an owned one-time purchase hides any owned
        // subscription.
        if ((proDetailsActivity.selectedProd = proDetailsActivity.billingHelper.getPurchaseTransactionDetails(id)) == null) {
            proDetailsActivity.selectedProd = proDetailsActivity.billingHelper.getSubscriptionTransactionDetails(id2);
        }
        if (proDetailsActivity.selectedProd == null) {
            proDetailsActivity.selectedProd = proDetailsActivity.billingHelper.getSubscriptionTransactionDetails(id3);
        }
        TransactionDetails productDetails = proDetailsActivity.selectedProd;
        String title;
        if (productDetails != null) {
            PurchaseInfo offer = productDetails.purchaseInfo;
            // The response data becomes the doInBackground result, which onPostExecute passes on
            // but showProductDetails does not read.
            title = offer.responseData;
            // The product's listing (price, description) travels to showProductDetails through
            // payload; the returned title is not used there.
            payload = productDetails.productId.equalsIgnoreCase(id) ? proDetailsActivity.billingHelper.getPurchaseListingDetails(id)
                    : proDetailsActivity.billingHelper.getSubscriptionListingDetails(productDetails.productId);
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Mode 11 variant of the payload-URL download; null leads onRemoveBgImageLoaded to show the
     * error toast.
     */
    private Bitmap downloadRemoveBgImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream stream = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    /**
     * Runs on the background thread. Modes 3 and 12 and unknown modes return null; mode 5 also
     * returns null and leaves its outcome in payload, and modes 7 and 9 ignore the execute
     * arguments.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            case 0: {
                return this.downloadGalleryImage(strings(objArr));
            }
            case 1: {
                return this.downloadBorderImage(strings(objArr));
            }
            case 2: {
                return this.downloadFaceSwapImage(strings(objArr));
            }
            case 3: {
                return null;
            }
            case 4: {
                return this.downloadCollageMakerImage(strings(objArr));
            }
            case 5: {
                this.downloadAssets((DownloadAssetsActivity) host, strings(objArr));
                return null;
            }
            case 6: {
                return this.downloadDripImage(strings(objArr));
            }
            case 7: {
                return this.saveResultImage((ImageResultActivity) host, new Void[0]);
            }
            case 8: {
                return this.downloadEditorImage(strings(objArr));
            }
            case 9: {
                return this.applyPresets(new Void[0]);
            }
            case 10: {
                return this.loadProductDetails((ProDetailsActivity) host, strings(objArr));
            }
            case 11: {
                return this.downloadRemoveBgImage(strings(objArr));
            }
            case 12: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Only mode 7 needs cleanup on cancel: its loading dialog is dismissed; other modes keep the
     * base behaviour.
     */
    @Override
    public void onCancelled() {
        switch (this.mode) {
            case 7: {
                this.dismissOnCancel((ImageResultActivity) this.host);
                return;
            }
            default: {
                super.onCancelled();
            }
        }
    }

    /**
     * AsyncTask's onCancelled(Result) calls onCancelled(), so in mode 7 the super call in
     * dismissOnCancelWithResult also runs the no-argument branch above before its own dismiss.
     */
    @Override
    public void onCancelled(Object obj) {
        switch (mode) {
            case 7: {
                dismissOnCancelWithResult(((ImageResultActivity) host), ((String) obj));
                return;
            }
            default: {
                super.onCancelled(obj);
            }
        }
    }

    /**
     * Clears isSaving first; onResultImageSaved sets it again only after the save finishes. Returns
     * the saved file's absolute path, or null if the helper returned no file.
     */
    private String saveResultImage(ImageResultActivity imageResultActivity, Void[] voids) {
        // Runs on the background thread; payload must hold the Bitmap to save.
        imageResultActivity.isSaving = false;
        String picturePath;
        File imageFile;
        try {
            Bitmap bitmap = (Bitmap) payload;
            // Locale.ENGLISH keeps the name in ASCII digits on any device locale, and the
            // year-first pattern makes names sort in time order.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String fileName = timeStampFormat.format(new Date());
            picturePath = null;
            imageFile = AppUtils.saveBitmapAsJpeg(imageResultActivity, bitmap, fileName, null);
        } catch (IOException ec) {
            // An IOException is rethrown unchecked, so the background work fails with an exception
            // instead of returning a null path.
            throw new RuntimeException(ec);
        }
        return imageFile != null ? imageFile.getAbsolutePath() : picturePath;
    }

    private void dismissOnCancel(ImageResultActivity imageResultActivity) {
        // The base call comes first; the dialog is then dismissed on the UI thread where
        // onCancelled runs.
        super.onCancelled();
        imageResultActivity.loadingDialog.dismiss();
    }

    private void dismissOnCancelWithResult(ImageResultActivity imageResultActivity, String str) {
        // Same as dismissOnCancel, for the cancel callback that also receives the saved path.
        super.onCancelled(str);
        imageResultActivity.loadingDialog.dismiss();
    }

    /**
     * saveRequested (the confirm dialog's save with no tool chosen) leaves for the editor.
     * Otherwise the chosen tool opens, or the share screen when it is NONE.
     */
    private void onResultImageSaved(ImageResultActivity imageResultActivity, String str) {
        // Runs on the UI thread after saveResultImage with the saved path, which can be null when
        // no file was written.
        super.onPostExecute(str);
        imageResultActivity.loadingDialog.dismiss();
        if (!imageResultActivity.saveRequested) {
            // isSaving is set again only on this branch; the openEditor branch leaves it false as
            // saveResultImage set it.
            imageResultActivity.isSaving = true;
            ToolType pendingTool = imageResultActivity.pendingTool;
            // A pending tool replaces opening the share screen.
            if (pendingTool != ToolType.NONE) {
                imageResultActivity.openTool(pendingTool, imageResultActivity.toolAdapter.selectedPosition);
                return;
            }
            Intent intent = new Intent(imageResultActivity, ShareActivity.class);
            // A null path is still put as the extra, so ShareActivity receives no usable path in
            // that case.
            intent.putExtra("path", str);
            intent.putExtra("isResult", true);
            imageResultActivity.startActivity(intent);
        } else {
            imageResultActivity.openEditor();
        }
    }

    /**
     * On success the bitmap is not shown here: it is wrapped with this task in a MixedHolder and
     * handed to the ad helper; on failure only a toast appears.
     */
    private void showGalleryImage(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        TemplateGalleryFragment templateGalleryFragment = (TemplateGalleryFragment) host;
        if (bitmap != null) {
            AdHelper.showAdWithFallback(templateGalleryFragment.requireActivity(), new MixedHolder(11, this, bitmap),
                    "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002",
                    AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
        } else {
            Toast.makeText(templateGalleryFragment.context, templateGalleryFragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the downloaded frame in one of two views chosen by the toolName enum's position, and
     * dismisses the loading dialog on every path.
     */
    private void onBorderImageLoaded(BorderActivity borderActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            // Ordinal 25 fills cardImage, 37 fills previewImage, and any other ordinal leaves both
            // views unchanged.
            int ordinal = borderActivity.toolName.ordinal();
            if (ordinal != 25) {
                if (ordinal == 37) {
                    borderActivity.previewImage.setImageBitmap(bitmap);
                }
            } else {
                borderActivity.cardImage.setImageBitmap(bitmap);
            }
        } else {
            Toast.makeText(borderActivity, borderActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        borderActivity.loadingDialog.dismiss();
    }

    /**
     * A null bitmap ends here with no toast, and no dialog is closed here, as onPreExecute opened
     * none for mode 2.
     */
    private void openFaceSwapResult(Bitmap bitmap) {
        if (bitmap != null) {
            CatViewpagerActivity activity = (CatViewpagerActivity) host;
            // The result screen receives both bitmaps through static fields, not through the
            // intent. The server's answer is already in resultBitmap; the template goes beside it.
            ImageResultActivity.currentBitmap = bitmap;
            ImageResultActivity.beforeBitmap = (Bitmap) activity.bitmaps.get(activity.selectedPos);
            Intent intent = new Intent(activity, ImageResultActivity.class);
            intent.putExtra("module", "FACE_SWAP");
            // The code comes from the page the pager shows now and is also stored in
            // AppConfig.faceSwapCode for later screens.
            intent.putExtra("code",
                    ((AIFaceswapModel) activity.catItems.get(((ViewPager2) activity.binding.viewPager).getCurrentItem())).getCode());
            intent.putExtra("resultWatermark", activity.resultWatermark);
            AppConfig.faceSwapCode = ((AIFaceswapModel) activity.catItems.get(((ViewPager2) activity.binding.viewPager).getCurrentItem())).getCode();
            // For a repeat result the tab code is taken from the launching intent if present;
            // otherwise the activity's saved tag is used.
            if (activity.isResult) {
                if (activity.getIntent().getStringExtra("tabCode") != null) {
                    AppConfig.tabCode = activity.getIntent().getStringExtra("tabCode");
                }
                intent.putExtra("isResult", true);
            } else {
                AppConfig.tabCode = activity.savedTag;
            }
            // The launching screen's extras, with the chosen model added, are copied in last, so
            // any same-named key there replaces the values put above, such as isResult or
            // image_url.
            Bundle extras = activity.getIntent().getExtras();
            extras.putSerializable("aiFaceSwapModelOne",
                    (AIFaceswapModel) activity.catItems.get(((ViewPager2) activity.binding.viewPager).getCurrentItem()));
            intent.putExtra("image_url", (String) payload);
            intent.putExtras(extras);
            // With an ad due, the intent is handed to a MixedAction given to the ad helper instead
            // of being started here.
            if (activity.showAd) {
                AdHelper.adPending = true;
                AdHelper.showAdWithFallback(activity, new MixedAction(24, activity, intent), "ca-app-pub-0000000000000000/0000000003",
                        "ca-app-pub-0000000000000000/0000000004", true, true);
            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
            // These flags are cleared after every launch, so each later result needs the activity
            // to set them again.
            activity.isResult = false;
            activity.resultWatermark = false;
            activity.showAd = false;
        }
    }

    /**
     * Puts the downloaded bitmap into the collage piece being edited, filtered when a filter
     * config exists, then clears the piece selection and closes the piece tools.
     */
    private void onCollageMakerImageLoaded(CollageMakerActivity collageMakerActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            Bitmap createBitmap2;
            // A non-null filterConfig or pieceFilterConfig selects the filtered path;
            // pieceFilterConfig is used in piece mode and defaultFilterConfig otherwise.
            if (collageMakerActivity.filterConfig != null || collageMakerActivity.pieceFilterConfig != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                if (!collageMakerActivity.isPieceFilterMode) {
                    createBitmap2 = collageMakerActivity.applyFilter(bitmap, collageMakerActivity.defaultFilterConfig);
                } else {
                    createBitmap2 = collageMakerActivity.applyFilter(bitmap, collageMakerActivity.pieceFilterConfig);
                }
                collageMakerActivity.setLoading(false);
                // The index must be read before setHandlingPiece(null) below clears the piece it
                // is looked up from.
                int c0 = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.handlingPiece);
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(collageMakerActivity.getResources(), createBitmap2);
                // The entry keeps the filtered drawable together with the unfiltered one made from
                // the same download.
                collageMakerActivity.pieceBitmaps.set(c0, new PieceBitmapEntry(bitmapDrawable2, bitmapDrawable));
                ((PuzzlePiece) collageMakerActivity.puzzleView.getPuzzlePieces().get(c0)).setDrawable(bitmapDrawable2);
                collageMakerActivity.puzzleView.getPuzzlePieces();
                collageMakerActivity.puzzleView.replaceSourceBitmap(createBitmap2);
                collageMakerActivity.puzzleView.setHandlingPiece(null);
                collageMakerActivity.puzzleView.setPreviousHandlingPiece(null);
                collageMakerActivity.puzzleView.invalidate();
                CollageMakerActivity.closePieceTools(collageMakerActivity);
            } else {
                new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                collageMakerActivity.setLoading(false);
                int c02 = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.handlingPiece);
                BitmapDrawable bitmapDrawable4 = new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                ((PuzzlePiece) collageMakerActivity.puzzleView.getPuzzlePieces().get(c02)).setDrawable(bitmapDrawable4);
                // Without a filter both halves of the entry are the same drawable.
                collageMakerActivity.pieceBitmaps.set(c02, new PieceBitmapEntry(bitmapDrawable4, bitmapDrawable4));
                collageMakerActivity.puzzleView.getPuzzlePieces();
                collageMakerActivity.puzzleView.replaceSourceBitmap(bitmap);
                collageMakerActivity.puzzleView.setHandlingPiece(null);
                collageMakerActivity.puzzleView.setPreviousHandlingPiece(null);
                collageMakerActivity.puzzleView.invalidate();
                CollageMakerActivity.closePieceTools(collageMakerActivity);
            }
        } else {
            Toast.makeText(collageMakerActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on success and failure alike.
        collageMakerActivity.loadingDialog.dismiss();
    }

    /**
     * The result argument is null here; success is read from payload. On "true" the zip path and
     * its directory go to an EditorTask with code 7; otherwise the screen shows an error and
     * finishes.
     */
    private void startAssetExtraction(String str) {
        if (((String) payload).equalsIgnoreCase("true")) {
            DownloadAssetsActivity downloadAssetsActivity = (DownloadAssetsActivity) host;
            new EditorTask(downloadAssetsActivity, 7).execute(new String[]{downloadAssetsActivity.pendingMessage, downloadAssetsActivity.errorMessage});
        } else {
            DownloadAssetsActivity downloadAssetsActivity = (DownloadAssetsActivity) host;
            Toast.makeText(downloadAssetsActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            downloadAssetsActivity.finish();
        }
    }

    /**
     * Shows the image in dripImage or a toast, and dismisses the loading dialog either way.
     */
    private void onDripImageLoaded(DripActivity dripActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            dripActivity.dripImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(dripActivity, dripActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        dripActivity.loadingDialog.dismiss();
    }

    /**
     * A null bitmap finishes the screen, so PhotoEditorAllActivity is only left open with a loaded
     * image.
     */
    private void onEditorImageLoaded(PhotoEditorAllActivity photoEditorAllActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            // The static field is set before updatePreviewBitmap is called.
            PhotoEditorAllActivity.loadedBitmap = bitmap;
            photoEditorAllActivity.updatePreviewBitmap();
            photoEditorAllActivity.loadingDialog.dismiss();
        } else {
            Toast.makeText(photoEditorAllActivity.getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
            photoEditorAllActivity.loadingDialog.dismiss();
            photoEditorAllActivity.finish();
        }
    }

    /**
     * isPrepared makes the watermark setup run once: it shows the watermark view and clears
     * removeWatermark for a non-premium user while a banner is shown. The loading state is hidden
     * even when the bitmap is null.
     */
    private void onPresetsApplied(PresetActivity presetActivity, Bitmap bitmap) {
        if (bitmap != null) {
            if (presetActivity.isPrepared) {
                presetActivity.isPrepared = false;
                presetActivity.watermarkView.setVisibility(View.VISIBLE);
                if (!PremiumManager.isPremium() && presetActivity.removeWatermark && AppUtils.isBannerShown) {
                    presetActivity.removeWatermark = false;
                }
            }
            presetActivity.photoEditor.setImageSource(bitmap);
            // After the combined result becomes the source, the active filter name is cleared.
            presetActivity.photoEditor.setFilterEffect("");
        }
        presetActivity.setLoadingVisible(false);
    }

    /**
     * The String result is not read; the listing comes from payload, which is null when no product
     * was found, leaving the screen unchanged.
     */
    private void showProductDetails(String str) {
        if ((SkuDetails) payload != null) {
            ProDetailsActivity proDetailsActivity = (ProDetailsActivity) host;
            String id = proDetailsActivity.getResources().getString(R.string.prediodic_name);
            String id2 = proDetailsActivity.getResources().getString(R.string.monthly_name);
            String id3 = proDetailsActivity.getResources().getString(R.string.yearly_name);
            SkuDetails purchaseInfo = (SkuDetails) payload;
            proDetailsActivity.priceView.setText(purchaseInfo.priceText);
            proDetailsActivity.priceView.setText(purchaseInfo.priceText);
            // The one-time product shows "Lifetime" in both views, replacing its price; monthly
            // and yearly keep the price text.
            if (purchaseInfo.productId.equalsIgnoreCase(id)) {
                proDetailsActivity.titleView.setText("Lifetime");
                proDetailsActivity.priceView.setText("Lifetime");
            }
            if (purchaseInfo.productId.equalsIgnoreCase(id2)) {
                proDetailsActivity.titleView.setText("Monthly");
            }
            if (purchaseInfo.productId.equalsIgnoreCase(id3)) {
                proDetailsActivity.titleView.setText("Yearly");
            }
            proDetailsActivity.descriptionView.setText(purchaseInfo.description);
        }
    }

    /**
     * On success the bitmap is shown and also kept in the static resultBitmap; the dialog is
     * dismissed either way.
     */
    private void onRemoveBgImageLoaded(RemoveBgActivity removeBgActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            removeBgActivity.resultView.setImageBitmap(bitmap);
            RemoveBgActivity.resultBitmap = bitmap;
        } else {
            Toast.makeText(removeBgActivity, removeBgActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        removeBgActivity.loadingDialog.dismiss();
    }

    /**
     * Runs on the UI thread with doInBackground's result; modes 3 and 12 and unknown modes do
     * nothing, and modes 5 and 10 rely on payload rather than this result.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0: {
                showGalleryImage(((Bitmap) obj));
                return;
            }
            case 1: {
                onBorderImageLoaded(((BorderActivity) host), ((Bitmap) obj));
                return;
            }
            case 2: {
                openFaceSwapResult(((Bitmap) obj));
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                onCollageMakerImageLoaded(((CollageMakerActivity) host), ((Bitmap) obj));
                return;
            }
            case 5: {
                startAssetExtraction(((String) obj));
                return;
            }
            case 6: {
                onDripImageLoaded(((DripActivity) host), ((Bitmap) obj));
                return;
            }
            case 7: {
                onResultImageSaved(((ImageResultActivity) host), ((String) obj));
                return;
            }
            case 8: {
                onEditorImageLoaded(((PhotoEditorAllActivity) host), ((Bitmap) obj));
                return;
            }
            case 9: {
                onPresetsApplied(((PresetActivity) host), ((Bitmap) obj));
                return;
            }
            case 10: {
                showProductDetails(((String) obj));
                return;
            }
            case 11: {
                onRemoveBgImageLoaded(((RemoveBgActivity) host), ((Bitmap) obj));
                return;
            }
            case 12: {
                return;
            }
            default: {
            }
        }
    }

    private void showBorderLoading(BorderActivity borderActivity) {
        // Opens the loading dialog that onBorderImageLoaded dismisses.
        super.onPreExecute();
        borderActivity.loadingDialog.show();
    }

    private void showCollageMakerLoading(CollageMakerActivity collageMakerActivity) {
        // Opens the loading dialog that onCollageMakerImageLoaded dismisses.
        super.onPreExecute();
        collageMakerActivity.loadingDialog.show();
    }

    /**
     * Mode 5 shows no dialog here; its progress appears through onProgressUpdate.
     */
    private void prepareAssetDownload(DownloadAssetsActivity downloadAssetsActivity) {
        super.onPreExecute();
    }

    private void showDripLoading(DripActivity dripActivity) {
        // Opens the loading dialog that onDripImageLoaded dismisses.
        super.onPreExecute();
        dripActivity.loadingDialog.show();
    }

    private void prepareImageSave(ImageResultActivity imageResultActivity) {
        // Mode 7 opens no dialog here, though the completion and cancel paths dismiss
        // loadingDialog.
        super.onPreExecute();
    }

    private void showEditorLoading(PhotoEditorAllActivity photoEditorAllActivity) {
        // Opens the loading dialog that onEditorImageLoaded dismisses in both outcomes.
        super.onPreExecute();
        photoEditorAllActivity.loadingDialog.show();
    }

    /**
     * Mode 9 shows loading through the activity's own indicator rather than a dialog;
     * onPresetsApplied hides it.
     */
    private void showPresetLoading() {
        ((PresetActivity) host).setLoadingVisible(true);
    }

    private void showRemoveBgLoading() {
        // Opens the dialog that onRemoveBgImageLoaded dismisses.
        super.onPreExecute();
        ((RemoveBgActivity) this.host).loadingDialog.show();
    }

    /**
     * Mode 0 falls to the default and only runs the base method; modes 2 and 3 break out and do
     * nothing, as do modes 10, 12 and 13.
     */
    @Override
    public void onPreExecute() {
        switch (mode) {
            case 1: {
                showBorderLoading((BorderActivity) host);
                return;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                showCollageMakerLoading((CollageMakerActivity) host);
                return;
            }
            case 5: {
                prepareAssetDownload((DownloadAssetsActivity) host);
                return;
            }
            case 6: {
                showDripLoading((DripActivity) host);
                return;
            }
            case 7: {
                prepareImageSave((ImageResultActivity) host);
                return;
            }
            case 8: {
                showEditorLoading((PhotoEditorAllActivity) host);
                return;
            }
            case 9: {
                showPresetLoading();
                return;
            }
            case 11: {
                // No return here: mode 11 falls through into case 10, which returns.
                showRemoveBgLoading();
            }
            case 10: {
                return;
            }
            case 12: {
                return;
            }
            case 13: {
                return;
            }
            default: {
                super.onPreExecute();
                return;
            }
        }
    }

    /**
     * The percentage string drives both views: "50" sets the bar to 50 and the text to "50%".
     */
    private void updateDownloadProgress(DownloadAssetsActivity downloadAssetsActivity, String[] strArr) {
        downloadAssetsActivity.progressBar.setProgress(Integer.parseInt(strArr[0]));
        downloadAssetsActivity.messageView.setText(strArr[0] + "%");
    }

    /**
     * Only mode 5 publishes progress; its values are copied into a String[] before use.
     */
    @Override
    public void onProgressUpdate(Object[] objArr) {
        switch (mode) {
            case 5: {
                updateDownloadProgress((DownloadAssetsActivity) host, strings(objArr));
                return;
            }
            case 10: {
                return;
            }
            default: {
                super.onProgressUpdate(objArr);
            }
        }
    }
}
