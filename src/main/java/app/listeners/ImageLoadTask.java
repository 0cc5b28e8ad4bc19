/*
 * Runs a network download or a billing query off the main thread and applies the outcome to the
 * host activity afterwards. For the download modes, onPreExecute shows the host's loading dialog
 * and raises its isTemplateLoading flag. doInBackground fills the four shared result fields, and
 * onPostExecute reads those same fields, so the fields carry the data from the background thread
 * to the main thread. Mode 1 also keeps the downloaded layers in the template activity's static
 * bitmaps so they can be put back later. The billing mode reports a restored lifetime purchase and
 * fills the plan price labels.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;

import sticker.StickerLayer;
import app.editor.tools.AppUtils;
import com.anjlab.android.iab.v3.SkuDetails;
import app.premium.PremiumManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One task type serving three jobs picked by mode. Modes 0 and 1 download background bitmaps for a
 * TemplateBackgroundActivity. Any other mode queries product prices for a BillingActivity. The
 * result fields are loosely typed so each mode can park its own kind of value in them: bitmaps in
 * modes 0 and 1, SkuDetails objects otherwise.
 */
public final class ImageLoadTask extends AsyncTask {
    /**
     * Selects the job: 0 and 1 download template layers, and any other value runs the billing
     * query.
     */
    public final int mode;
    public final BaseActivity host;
    /**
     * Holds the main image URL in modes 0 and 1, and the weekly plan details in the billing mode.
     */
    public Object path;
    /**
     * Holds the layer decoded from the first URL in modes 0 and 1, and the monthly plan details in
     * the billing mode.
     */
    public Parcelable bitmap;
    /**
     * Holds the optional layer from the second URL in modes 0 and 1, null when that URL is empty,
     * and the lifetime purchase details in the billing mode.
     */
    public Parcelable extraBitmap;
    /**
     * Holds the layer from the third URL in modes 0 and 1, and the yearly plan details in the
     * billing mode.
     */
    public Parcelable thumbBitmap;

    public ImageLoadTask(BaseActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                // Callers pass the URLs through the raw execute, as an Object[].
                String imageUrl = (String) params[0];
                // params[0] is the main image URL, params[1] the optional extra layer URL and
                // params[2] the thumbnail URL, so execute must be given at least three values.
                path = imageUrl;
                String extraPath = (String) params[1];
                String thumbPath = (String) params[2];
                bitmap = null;
                extraBitmap = null;
                thumbBitmap = null;

                try {
                    URL imageUrlObj = new URL(imageUrl);
                    bitmap = decodeUrl(imageUrlObj);
                    URL thumbUrl = new URL(thumbPath);
                    thumbBitmap = decodeUrl(thumbUrl);

                    // A null or empty extra URL skips the third download and leaves extraBitmap
                    // null.
                    if (extraPath != null && !extraPath.equalsIgnoreCase("")) {
                        URL extraUrl = new URL(extraPath);
                        extraBitmap = decodeUrl(extraUrl);
                    } else {
                        extraBitmap = null;
                    }
                } catch (IOException e) {
                    // An IOException stops the downloads still to come. Fields decoded before it
                    // keep their bitmaps and the rest stay null, so a failed main image reaches
                    // onPostExecute as a null result.
                    e.printStackTrace();
                }

                // The main bitmap is the task result. Mode 0's onPostExecute uses it to decide
                // whether to update the screen, while mode 1 ignores it and reads the fields.
                return (Bitmap) bitmap;
            }

            // Mode 1 downloads exactly as mode 0 does; only onPreExecute and onPostExecute differ
            // between them.
            case 1: {
                // Callers pass the URLs through the raw execute, as an Object[].
                String imageUrl = (String) params[0];
                path = imageUrl;
                String extraPath = (String) params[1];
                String thumbPath = (String) params[2];
                bitmap = null;
                extraBitmap = null;
                thumbBitmap = null;

                try {
                    URL imageUrlObj = new URL(imageUrl);
                    bitmap = decodeUrl(imageUrlObj);
                    URL thumbUrl = new URL(thumbPath);
                    thumbBitmap = decodeUrl(thumbUrl);

                    if (extraPath != null && !extraPath.equalsIgnoreCase("")) {
                        URL extraUrl = new URL(extraPath);
                        extraBitmap = decodeUrl(extraUrl);
                    } else {
                        extraBitmap = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return (Bitmap) bitmap;
            }

            default: {
                // Any mode other than 0 and 1 requires the host to be a BillingActivity, or this
                // cast throws ClassCastException.
                BillingActivity activity = (BillingActivity) this.host;

                // Product ids come from string resources. Lifetime is queried as a one-time
                // purchase and the other three as subscriptions.
                String lifetimeSku = activity.getResources().getString(2132018152);
                String monthlySku = activity.getResources().getString(2132018255);
                String yearlySku = activity.getResources().getString(2132018257);
                String weeklySku = activity.getResources().getString(2132018256);

                try {
                    // Query products
                    extraBitmap = activity.billingProcessor.getPurchaseListingDetails(lifetimeSku);
                    bitmap = activity.billingProcessor.getSubscriptionListingDetails(monthlySku);
                    thumbBitmap = activity.billingProcessor.getSubscriptionListingDetails(yearlySku);
                    path = activity.billingProcessor.getSubscriptionListingDetails(weeklySku);
                } catch (Exception e) {
                    // A failing query is logged and skips the queries after it. Fields filled
                    // before the failure keep their details, and null ones are skipped by
                    // onPostExecute's null checks.
                    Log.i("BillingException", e.getMessage());
                }

                // Check for existing purchase
                if (activity.billingProcessor.isPurchased(lifetimeSku)) {
                    // A lifetime purchase found here marks the user as subscribed, returns
                    // RESULT_OK (-1) to the caller and closes the billing screen. The price labels
                    // are still filled in onPostExecute.
                    PremiumManager.setSubscribed(true);
                    activity.setResult(-1);
                    // Toasts need a looper thread
                    activity.runOnUiThread(() -> Toast.makeText(
                            activity.getApplicationContext(),
                            "Your Purchase has been Restored",
                            0
                    ).show());
                    activity.finish();
                }

                // The returned string is never read; the billing branch of onPostExecute works
                // from the fields instead.
                return "done";
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        BaseActivity templateActivity = this.host;

        switch (this.mode) {
            case 0:
                // A null result means the main image could not be downloaded or decoded, so the
                // screen is left as it was apart from clearing the loading state at the end of
                // this case.
                Bitmap loadedBitmap = (Bitmap) result;
                if (loadedBitmap != null) {
                    // Show the blend view (sticker layer).
                    ((TemplateBackgroundActivity) templateActivity).previewEditor.setVisibility(View.VISIBLE);
                    // The layers are applied only while the root layout is visible or a load is
                    // still marked as in progress.
                    if (((TemplateBackgroundActivity) templateActivity).rootLayout.getVisibility() == View.VISIBLE || ((TemplateBackgroundActivity) templateActivity).isTemplateLoading) {
                        ((TemplateBackgroundActivity) templateActivity).setConfirmButtonsVisible(true);
                        ((TemplateBackgroundActivity) templateActivity).currentUrl = (String) path;
                        ((TemplateBackgroundActivity) templateActivity).placeholderView.setVisibility(View.GONE);
                        // Without an extra layer the preview image is cleared but is still made
                        // visible.
                        Bitmap foreground = (Bitmap) extraBitmap;
                        if (foreground != null) {
                            ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(foreground);
                            ((TemplateBackgroundActivity) templateActivity).previewImage.setVisibility(View.VISIBLE);
                        } else {
                            ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(null);
                            ((TemplateBackgroundActivity) templateActivity).previewImage.setVisibility(View.VISIBLE);
                        }

                        ((TemplateBackgroundActivity) templateActivity).backgroundView.setImageBitmap((Bitmap) thumbBitmap);
                        ((TemplateBackgroundActivity) templateActivity).overlayView.setImageBitmap(null);
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.removeAllStickers();
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.setHandlingSticker(null);
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.refreshIcons();
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.invalidate();
                        ((TemplateBackgroundActivity) templateActivity).rootLayout.invalidate();
                        ((TemplateBackgroundActivity) templateActivity).overlayView.setImageBitmap((Bitmap) bitmap);
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.removeAllStickers();
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.setLocked(true);
                        ((TemplateBackgroundActivity) templateActivity).previewEditor.invalidate();
                        // When any sticker is highlighted, the original bitmap of the last
                        // highlighted template entry is added back as a new sticker, because the
                        // editor's stickers were removed just above.
                        if (((TemplateBackgroundActivity) templateActivity).countHighlightedStickers() > 0) {
                            StickerLayer layer = new StickerLayer(new BitmapDrawable(
                                    ((TemplateBackgroundActivity) templateActivity).getResources(),
                                    ((TemplateBitmapModel) ((TemplateBackgroundActivity)
                                            templateActivity).templateBitmaps.get(
                                            ((TemplateBackgroundActivity) templateActivity).lastHighlightedStickerIndex()
                                    )).getOriginal()
                            ));
                            ((TemplateBackgroundActivity) templateActivity).previewEditor.addSticker(layer);
                        }


                        ((TemplateBackgroundActivity) templateActivity).previewEditor.setVisibility(View.VISIBLE);
                        // The watermark is shown only for users who are not subscribed, while the
                        // banner flag is on and adWatched is false.
                        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown && !((TemplateBackgroundActivity) templateActivity).adWatched) {
                            ((TemplateBackgroundActivity) templateActivity).watermarkView.setVisibility(View.VISIBLE);
                        }

                        ((TemplateBackgroundActivity) templateActivity).loadingDialog.dismiss();

                        // Hide the source image
                        ((TemplateBackgroundActivity) templateActivity).templatePreview.setVisibility(View.GONE);
                    }
                }

                ((TemplateBackgroundActivity) templateActivity).isTemplateLoading = false;
                ((TemplateBackgroundActivity) templateActivity).loadingDialog.dismiss();
                break;
            case 1:
                // Mode 1 works from the fields rather than from the result argument.
                super.onPostExecute((Bitmap) this.bitmap);
                // When isTemplateLoading has already been cleared, no layer is changed, but the
                // confirm buttons, URL, panels and dialog below are still updated.
                if (((TemplateBackgroundActivity) templateActivity).isTemplateLoading) {
                    if (((TemplateBackgroundActivity) templateActivity).needsRefresh || ((TemplateBackgroundActivity) templateActivity).finishing) {
                        // Freshly downloaded layers are applied only when a refresh was asked for
                        // and the activity is not finishing. When finishing is set, the layers
                        // saved in the static fields by an earlier run are put back instead. Both
                        // paths clear needsRefresh.
                        if (((TemplateBackgroundActivity) templateActivity).needsRefresh && !((TemplateBackgroundActivity) templateActivity).finishing) {
                            ((TemplateBackgroundActivity) templateActivity).needsRefresh = false;
                            ((TemplateBackgroundActivity) templateActivity).backgroundView.setImageBitmap((Bitmap) this.thumbBitmap);
                            ((TemplateBackgroundActivity) templateActivity).foregroundView.setImageBitmap((Bitmap) this.bitmap);
                            Bitmap foreground = (Bitmap) this.extraBitmap;
                            if (foreground != null) {
                                ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(foreground);
                            } else {
                                ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(null);
                            }
                        } else {
                            ((TemplateBackgroundActivity) templateActivity).backgroundView.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                            ((TemplateBackgroundActivity) templateActivity).foregroundView.setImageBitmap(TemplateBackgroundActivity.backgroundBitmap);
                            ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(TemplateBackgroundActivity.foregroundBitmap);
                            ((TemplateBackgroundActivity) templateActivity).needsRefresh = false;
                        }
                    } else {
                        // On a plain load the downloaded layers become the activity's static
                        // template, background and foreground bitmaps. The finishing path above
                        // reads them back, and SaveBitmapTask builds its filter thumbnails from
                        // templateBitmap.
                        TemplateBackgroundActivity.templateBitmap = (Bitmap) thumbBitmap;
                        // The template's picture is also the one the blur slider works from, as a
                        // gallery pick (request 3) makes it both.
                        ((TemplateBackgroundActivity) templateActivity).sourceBitmap = (Bitmap) thumbBitmap;
                        TemplateBackgroundActivity.backgroundBitmap = (Bitmap) bitmap;
                        TemplateBackgroundActivity.foregroundBitmap = (Bitmap) extraBitmap;
                        // The template's layers go into the views that show them once a photo is picked.
                        ((TemplateBackgroundActivity) templateActivity).previewImage.setImageBitmap(TemplateBackgroundActivity.foregroundBitmap);
                        ((TemplateBackgroundActivity) templateActivity).foregroundView.setImageBitmap(TemplateBackgroundActivity.backgroundBitmap);
                        TemplateBackgroundActivity.showLoadedImage((TemplateBackgroundActivity) templateActivity);
                    }
                }

                ((TemplateBackgroundActivity) templateActivity).setConfirmButtonsVisible(true);
                ((TemplateBackgroundActivity) templateActivity).currentUrl = (String) path;
                if (!((TemplateBackgroundActivity) templateActivity).hasTemplateOverlay && !((TemplateBackgroundActivity) templateActivity).finishing && ((TemplateBackgroundActivity) templateActivity).bottomPanel.getVisibility() == View.GONE) {
                    ((TemplateBackgroundActivity) templateActivity).bottomPanel.setVisibility(View.VISIBLE);
                    ((TemplateBackgroundActivity) templateActivity).setBasicToolStates();
                }

                // bottomTab, which onPreExecute hides, comes back only when there is no template
                // overlay.
                if (((TemplateBackgroundActivity) templateActivity).hasTemplateOverlay) {
                    ((TemplateBackgroundActivity) templateActivity).findViewById(R.id.bottomTab).setVisibility(View.GONE);
                } else {
                    ((TemplateBackgroundActivity) templateActivity).findViewById(R.id.bottomTab).setVisibility(View.VISIBLE);
                }

                ((TemplateBackgroundActivity) templateActivity).loadingDialog.dismiss();
                ((TemplateBackgroundActivity) templateActivity).isTemplateLoading = false;
                break;
            default:
                // In the billing mode the fields hold SkuDetails, and any of them may be null if
                // its query failed.
                BillingActivity billingActivity = (BillingActivity) this.host;
                SkuDetails yearly = (SkuDetails) thumbBitmap;
                if (yearly != null) {
                    SkuDetails weekly = (SkuDetails) path;
                    // Yearly savings compared to paying weekly for 52 weeks
                    if (weekly != null) {
                        // Savings compare the yearly price with 52 weekly payments. Weekly 2.00
                        // gives 104.00, and yearly 52.00 then gives round(5200 / 104) = 50, shown
                        // as Save 50%. A yearly price above 52 weekly payments makes the
                        // percentage negative.
                        double weeklyPerYear = weekly.priceValue * 52.0;
                        int ratio = (int) Math.round(yearly.priceValue.doubleValue() * 100.0 / weeklyPerYear);
                        billingActivity.savingsText.setText("Save " + (100 - ratio) + "%");
                    }
                }

                // Set text for prices
                SkuDetails monthly = (SkuDetails) bitmap;
                if (monthly != null) {
                    billingActivity.monthlyPriceText.setText(monthly.priceText);
                }
                SkuDetails weekly = (SkuDetails) path;
                if (weekly != null) {
                    billingActivity.weeklyPriceText.setText(weekly.priceText);
                }
                SkuDetails yearlyProduct = (SkuDetails) thumbBitmap;
                if (yearlyProduct != null) {
                    billingActivity.yearlyPriceText.setText(yearlyProduct.priceText);
                }
                SkuDetails lifetime = (SkuDetails) extraBitmap;
                if (lifetime != null) {
                    billingActivity.lifetimePriceText.setText(lifetime.priceText);
                }
                // The yearly label is refreshed after all the prices are set, whether or not any
                // query succeeded.
                billingActivity.updateYearlyLabel();
        }
    }


    @Override
    public void onProgressUpdate(Object[] progress) {
        // Mode 2 swallows progress updates and other modes pass them to AsyncTask's default
        // handling. Nothing in this class publishes progress.
        switch (this.mode) {
            case 2:
                break;
            default:
                super.onProgressUpdate(progress);
        }
    }



    @Override
    public final void onPreExecute() {
        BaseActivity templateActivity;

        switch (this.mode) {
            // isTemplateLoading is raised here and cleared in onPostExecute, which tests it before
            // applying the downloaded layers.
            case 0:
                super.onPreExecute();
                templateActivity = this.host;
                ((TemplateBackgroundActivity) templateActivity).loadingDialog.show();
                ((TemplateBackgroundActivity) templateActivity).setConfirmButtonsVisible(false);

                // Hide the blend view & foreground
                ((TemplateBackgroundActivity) templateActivity).previewEditor.setVisibility(View.GONE);
                ((TemplateBackgroundActivity) templateActivity).previewImage.setVisibility(View.GONE);

                // Hide watermark
                ((TemplateBackgroundActivity) templateActivity).watermarkView.setVisibility(View.GONE);

                if (((TemplateBackgroundActivity) templateActivity).placeholderView.getVisibility() == View.VISIBLE) {
                    ((TemplateBackgroundActivity) templateActivity).placeholderView.setVisibility(View.GONE);
                }

                ((TemplateBackgroundActivity) templateActivity).isTemplateLoading = true;
                break;

            // Mode 1 hides the bottom tab while the load runs, and onPostExecute shows it again
            // unless a template overlay is present.
            case 1:
                super.onPreExecute();
                templateActivity = this.host;
                View bottomTab = ((TemplateBackgroundActivity) templateActivity).findViewById(R.id.bottomTab);
                bottomTab.setVisibility(View.GONE);
                ((TemplateBackgroundActivity) templateActivity).setConfirmButtonsVisible(false);
                ((TemplateBackgroundActivity) templateActivity).loadingDialog.show();
                ((TemplateBackgroundActivity) templateActivity).isTemplateLoading = true;
                break;

            // The billing mode needs no preparation on the main thread.
            default:
                break;
        }
    }

    private void clearState() {
    }

    /**
     * Try-with-resources closes the stream. BitmapFactory returns null for data it cannot decode,
     * and that null reaches the fields the same way a failed download does.
     */
    private static Bitmap decodeUrl(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
