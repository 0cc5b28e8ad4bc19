/*
 * Runs two template-screen jobs off the main thread, chosen by mode. Mode 0 rebuilds the
 * activity's filter list in the background. It then connects the filter adapter to a thumbnail of
 * the static template bitmap and swaps the loading layout for the content. Any other mode hides
 * the GL surface, shows progress and waits in the background for the brush state to deliver a
 * rendered bitmap. That bitmap is then saved as a JPEG and a share intent with its path goes to
 * the ad helper. The progress indicator is hidden again after that second job whatever its
 * outcome.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import app.palette.ColorPalette;
import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import app.ads3.AdHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class SaveBitmapTask extends AsyncTask {
    public final int mode;
    public final TemplateBackgroundActivity activity;

    public SaveBitmapTask(TemplateBackgroundActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                // Source image bitmap
                TemplateBackgroundActivity activity = this.activity;
                // Mode 0 requires previewImage to hold a BitmapDrawable, or this cast throws.
                Bitmap bitmapSource = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();

                // Load filters
                ArrayList filterList = activity.filterNames;
                // The list is cleared and refilled in place from ColorPalette on the background
                // thread. The adapter is notified only later, in onPostExecute.
                filterList.clear();
                ThumbnailUtils.extractThumbnail(bitmapSource, 100, 100);
                filterList.addAll(ColorPalette.loadFilters(activity.getApplicationContext()));
                Log.d("XXXXXXXX",
                        "LoadFilterBitmap " + filterList.size());

                return null;
        }

        Bitmap result = null;

        // Slot 0 starts null and the loop returns only once it is non-null. The array is what
        // captureBitmap receives through the holder, so slot 0 is where the capture result has to
        // land.
        final Bitmap[] outBitmap = new Bitmap[]{result};

        while (true) {
            Bitmap currentResult = outBitmap[0];
            if (currentResult != null) {
                return currentResult;
            }

            // If captureBitmap throws, the outer loop sends a new capture request.
            try {
                // Request the rendered bitmap
                this.activity.brushState.captureBitmap(
                        new BitmapSlotHolder(outBitmap, 6)
                );

                // Wait for result
                while (outBitmap[0] == null) {
                    // Slot 0 is polled every 100 ms with no timeout, so this thread waits for as
                    // long as no bitmap arrives. An interrupt is printed and polling goes on.
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Ignore and loop again
            }
        }
    }

    @Override
    public final void onPostExecute(Object aVoid) {
        switch (this.mode) {
            case 0:
                TemplateBackgroundActivity activity = this.activity;

                // Load filters in recycler view
                activity.filterRecycler.setAdapter(activity.filterAdapter);

                // Get thumbnail of template bitmap
                Bitmap templ =
                        TemplateBackgroundActivity.templateBitmap;
                // Filter previews start from a 100x100 centre-cropped thumbnail of the static
                // template bitmap that ImageLoadTask mode 1 sets.
                activity.filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(templ, 100, 100);

                // Notify all changes
                activity.filterAdapter.notifyDataSetChanged();
                activity.updateLabels();

                // Hide empty layout
                activity.emptyLayout.setVisibility(View.GONE);

                // Show the content
                activity.contentLayout.setVisibility(View.VISIBLE);

                // Hide loading layout
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            default:
                Bitmap result = (Bitmap) aVoid;
                TemplateBackgroundActivity templateActivity = this.activity;

                // A null bitmap skips saving and sharing, and only the progress indicator is
                // hidden.
                if (result != null) {
                    AppUtils.cachedBitmap = result;
                    // Files are named from the current time as yyyyMMdd_HHmmss with English
                    // digits, so two saves in the same second get the same name.
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                    String timestamp = dateFormat.format(new Date());
                    File savedFile;

                    try {
                        savedFile = AppUtils.saveBitmapAsJpeg(templateActivity, result, timestamp, null);
                    } catch (IOException e) {
                        // A write failure is logged, nothing is shared, and the busy state
                        // below is still cleared.
                        Log.e("SaveBitmapTask", "Saving bitmap failed", e);
                        savedFile = null;
                    }

                    // Only a successful save restores the watermark to full opacity and goes on to
                    // the share step.
                    if (savedFile != null) {
                        // Restore full watermark opacity
                        templateActivity.watermarkView.getDrawable().setAlpha(255);

                        templateActivity.watermarkView.invalidate();

                        Intent intent = new Intent(templateActivity, ShareActivity.class);
                        intent.putExtra("path", savedFile.getAbsolutePath());

                        // For users who are not subscribed and have the banner flag on,
                        // showWatermark is switched off after this save.
                        if (!PremiumManager.isSubscribed() &&
                                AppUtils.isBannerShown &&
                                templateActivity.showWatermark) {
                            templateActivity.showWatermark = false;
                        }

                        // The share intent is not started here. It is handed, together with this
                        // task, to the callback passed to the ad helper.
                        AdHelper.showAdWithFallback(
                                this.activity,
                                new MultiTypeCallback(9, this, intent),
                                "YOUR_AD_UNIT_ID_1",
                                "YOUR_AD_UNIT_ID_2",
                                AdHelper.fullScreenAdEnabled,
                                AdHelper.preloadEnabled
                        );
                    }
                }
                // The progress view is also cleared after a null bitmap or a failed save.
                templateActivity.showProgress(false);
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                break;
            default:
                TemplateBackgroundActivity templateActivity = this.activity;
                // Hide OpenGl surface view
                templateActivity.stickerEditor.getGLSurfaceView().setAlpha(0f);
                // Progress is shown before the background capture starts and is hidden again in
                // onPostExecute.
                templateActivity.showProgress(true);
        }
    }

    private void resetState() {
    }
}
