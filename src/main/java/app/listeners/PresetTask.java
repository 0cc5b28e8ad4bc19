/*
 * Background jobs for the preset screen, one per kind value. 0 loads the preset list from JSON, 1
 * decodes a photo from a file path, 2 saves the editor's current bitmap as a JPEG, 3 captures a
 * bitmap from the brush controller and saves it, and any other value downscales a given bitmap.
 * onPreExecute shows the loading indicator, and kind 3 also hides the GL surface. doInBackground
 * does the work, and onPostExecute applies the result to the activity. Kind 1 and the default kind
 * both end by starting a kind-0 task, so loading a new image always reloads the presets.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;

import app.ads3.AdHelper;
import app.filters.FilterSetting;
import app.items.PresetItem;
import app.image.ExifReader;
import app.premium.PremiumManager;
import app.util.InflaterUtil;
import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PresetTask extends AsyncTask {
    /**
     * Values 0 to 3 have their own branches. Every other value falls to the default (downscale)
     * branch in all three callbacks.
     */
    public final int kind;   // selects which operation this task performs
    public final PresetActivity activity;

    public PresetTask(PresetActivity presetActivity, int kind) {
        super();
        this.kind = kind;
        this.activity = presetActivity;
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        Object result;
        Bitmap bitmap;
        switch (this.kind) {
            case 0:
                PresetActivity presetActivity = this.activity;
                // The shared list is cleared here and refilled only at the end of this branch with
                // addAll, after parsing has finished.
                presetActivity.presetItems.clear();
                ArrayList presetItems = presetActivity.presetItems;
                ArrayList presets = new ArrayList();
                // The "None" entry, with an empty id and null filter, overlay and settings, is
                // always at index 0. If no JSON can be read, it is the only entry.
                presets.add(new PresetItem("", "None", null, null, null));
                File assetsDir = new File(presetActivity.getExternalFilesDir(null), "assets");
                String presetsPath = InflaterUtil.join(assetsDir.getAbsolutePath(), "/presets.json");
                File presetsFile = new File(presetsPath);
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(presetsFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                String json = null;
                // The bundled R.raw.presets resource is read only when the external presets.json
                // could not be opened. A file that opens but then fails to map yields no presets
                // from either source.
                if (fileInputStream != null) {
                    try {
                        FileChannel channel = fileInputStream.getChannel();
                        // Maps the whole file and decodes it with the platform default charset. On
                        // IOException json stays null and the list holds only "None".
                        MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                        json = Charset.defaultCharset().decode(map).toString();
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // The \\A delimiter matches only at the start of the input, so next() returns
                    // the whole resource as one string.
                    try (Scanner scanner = new Scanner(presetActivity.getResources().openRawResource(R.raw.presets)).useDelimiter("\\A")) {
                        json = scanner.next();
                    }
                }
                if (json != null) {
                    try {
                        JSONArray jSONArray = new JSONArray(json);
                        // Each element must have title, preset, filter, overlay and items. A
                        // missing key throws JSONException, which ends the loop but keeps the
                        // presets already added to the list.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String title = jSONObject.getString("title");
                            String presest_id = jSONObject.getString("preset");
                            String filter = jSONObject.getString("filter");
                            String overlay = jSONObject.getString("overlay");
                            JSONArray items = jSONObject.getJSONArray("items");
                            ArrayList settings = new ArrayList();
                            for (int j = 0; j < items.length(); j++) {
                                // Each item becomes one FilterSetting that holds value as the
                                // filter name and intensity as a raw string. getString throws if
                                // value, key or intensity is missing.
                                JSONObject item = (JSONObject) items.get(j);
                                String value = item.getString("value");
                                String key = item.getString("key");
                                String intensity = item.getString("intensity");
                                FilterSetting filterSetting = new FilterSetting();
                                filterSetting.filterName = value;
                                filterSetting.intensity = intensity;
                                settings.add(filterSetting);
                            }
                            // The argument order is (id, title, filter, overlay, settings), the
                            // same as for the "None" entry.
                            presets.add(new PresetItem(presest_id, title, filter, overlay, settings));
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
                presetItems.addAll(presets);
                Log.d("XXXXXXXX", "LoadFilterBitmap " + presetItems.size());
                result = null;
                break;
            case 1:
                PresetActivity presetActivity2 = this.activity;
                Bitmap loaded = null;
                try {
                    // voids[0] must be a String file path. A missing file or a decode failure goes
                    // to the catch below, which hides the loading indicator and leaves the result
                    // null.
                    Uri fromFile = Uri.fromFile(new File((String) voids[0]));
                    Bitmap decoded = MediaStore.Images.Media.getBitmap(presetActivity2.getContentResolver(), fromFile);
                    float width = (float) decoded.getWidth();
                    float height = (float) decoded.getHeight();
                    // This is the scale factor against a 1280-pixel limit on the longer side. A
                    // 4000x3000 image gives max(3.125, 2.34) = 3.125 and is scaled to 1280x960. An
                    // 800x600 image gives 0.625 and is left as it is.
                    float max = Math.max(width / 1280.0f, height / 1280.0f);
                    if (max > 1.0f) {
                        // With filter set to false, createScaledBitmap skips bilinear filtering,
                        // which is faster but gives lower quality.
                        decoded = Bitmap.createScaledBitmap(decoded, (int) (width / max), (int) (height / max), false);
                    }
                    Bitmap applyExifOrientation;
                    // EXIF orientation is read from a second stream over the same URI, because a
                    // decoded Bitmap holds no EXIF data. The try-with-resources block closes that
                    // stream.
                    try (InputStream exifStream = presetActivity2.getContentResolver().openInputStream(fromFile)) {
                        applyExifOrientation = AppUtils.applyExifOrientation(decoded, new ExifReader(exifStream).getOrientation());
                    }
                    // When applyExifOrientation returns a new bitmap, the input is no longer
                    // needed and is recycled. If it returned the same object, recycling it would
                    // destroy the result.
                    if (applyExifOrientation != decoded) {
                        decoded.recycle();
                    }
                    loaded = applyExifOrientation;
                } catch (Exception e4) {
                    presetActivity2.setLoadingVisible(false);
                    e4.printStackTrace();
                }
                result = loaded;
                break;
            case 2:
                String savedPath = null;
                try {
                    PresetActivity presetActivity3 = this.activity;
                    // Locale.ENGLISH keeps the timestamp digits ASCII on any device locale. The
                    // result is the saved file's absolute path, or null on IOException, which
                    // onPostExecute turns into an error toast.
                    savedPath = AppUtils.saveBitmapAsJpeg(presetActivity3, presetActivity3.photoEditor.getCurrentBitmap(), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null).getAbsolutePath();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                result = savedPath;
                break;
            case 3:
                // The one-element array serves as a slot that BitmapSlotHolder receives, and this
                // background thread waits until slot 0 becomes non-null.
                Bitmap[] bitmapArr = {null};
                while (true) {
                    bitmap = bitmapArr[0];
                    if (bitmap != null) {
                        break;
                    }
                    try {
                        // The outer loop asks for a new capture only when captureBitmap throws.
                        // The inner loop checks the slot every 100 ms and exits once it is filled.
                        // An interrupt is logged and the checking goes on.
                        this.activity.brushController.captureBitmap(new BitmapSlotHolder(bitmapArr, 5));
                        while (true) {
                            try {
                                if (bitmapArr[0] != null) {
                                    break;
                                }
                                Thread.sleep(100);
                            } catch (InterruptedException e6) {
                                e6.printStackTrace();
                            }
                        }
                    } catch (Exception e7) {
                    }
                }
                File savedFile = null;
                try {
                    savedFile = AppUtils.saveBitmapAsJpeg(this.activity, bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                // The result is null when saving failed, and onPostExecute reports that with a
                // toast.
                result = savedFile != null ? savedFile.getAbsolutePath() : null;
                break;
            default:
                Bitmap scaled = null;
                try {
                    // voids[0] must be a Bitmap. It is limited to 1280 pixels on its longer side
                    // by the same rule as kind 1. A null or non-Bitmap argument throws inside the
                    // try and gives a null result.
                    scaled = (Bitmap) voids[0];
                    float width = (float) scaled.getWidth();
                    float height = (float) scaled.getHeight();
                    float max = Math.max(width / 1280.0f, height / 1280.0f);
                    if (max > 1.0f) {
                        scaled = Bitmap.createScaledBitmap(scaled, (int) (width / max), (int) (height / max), false);
                    }
                } catch (Exception e9) {
                    e9.printStackTrace();
                    scaled = null;
                }
                result = scaled;
                break;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                PresetActivity presetActivity = this.activity;
                // The adapter gets a 100x100 centre-cropped thumbnail of the image currently in
                // the editor, which it uses for preset previews.
                presetActivity.presetAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(presetActivity.photoEditor.getCurrentBitmap(), 100, 100);
                presetActivity.presetRecycler.setAdapter(presetActivity.presetAdapter);
                presetActivity.presetAdapter.notifyDataSetChanged();
                presetActivity.slideDown(presetActivity.thumbRecycler);
                presetActivity.slideUp(presetActivity.leftPanel);
                presetActivity.previewImage.setVisibility(View.GONE);
                // The constraints are cloned from rightPanel's current layout, so applying them
                // changes only the three zoomLayout edges connected below.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(presetActivity.rightPanel);
                // zoomLayout spans the right panel's width, and its bottom sits on top of leftPanel.
                constraintSet.connect(presetActivity.zoomLayout.getId(), ConstraintSet.LEFT, presetActivity.rightPanel.getId(), ConstraintSet.LEFT);
                constraintSet.connect(presetActivity.zoomLayout.getId(), ConstraintSet.BOTTOM, presetActivity.leftPanel.getId(), ConstraintSet.TOP);
                constraintSet.connect(presetActivity.zoomLayout.getId(), ConstraintSet.RIGHT, presetActivity.rightPanel.getId(), ConstraintSet.RIGHT);
                constraintSet.applyTo(presetActivity.rightPanel);
                presetActivity.setLoadingVisible(false);
                presetActivity.finishLoading();
                return;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                PresetActivity presetActivity2 = this.activity;
                presetActivity2.setLoadingVisible(false);
                presetActivity2.currentBitmap = bitmap;
                presetActivity2.photoEditor.setImageSource(bitmap);
                presetActivity2.finishLoading();
                // Presets are loaded only after the image is set, because kind 0's onPostExecute
                // builds the adapter thumbnail from photoEditor.getCurrentBitmap().
                new PresetTask(presetActivity2, 0).execute(new Void[0]);
                presetActivity2.bottomBar.setVisibility(View.GONE);
                presetActivity2.setLoadingVisible(false);
                return;
            case 2:
                String str = (String) obj;
                PresetActivity presetActivity3 = this.activity;
                presetActivity3.setLoadingVisible(false);
                // A null path means the save failed: the user gets a toast, and neither the ad nor
                // the share screen is shown.
                if (str == null) {
                    Toast.makeText(presetActivity3.getApplicationContext(), R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                // isPrepared is set only for a non-premium user who has removeWatermark on while
                // AppUtils.isBannerShown is true.
                if (!PremiumManager.isPremium() && presetActivity3.removeWatermark && AppUtils.isBannerShown) {
                    presetActivity3.isPrepared = true;
                }
                Intent intent = new Intent(presetActivity3, ShareActivity.class);
                intent.putExtra("path", str);
                // ShareActivity is started from MultiTypeCallback after the ad flow, carrying the saved
                // path.
                AdHelper.showAdWithFallback(this.activity, new MultiTypeCallback(3, this, intent), "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", AdHelper.fullScreenAdEnabled, AdHelper.preloadEnabled);
                return;
            case 3:
                String savedPath = (String) obj;
                PresetActivity presetActivity4 = this.activity;
                presetActivity4.setLoadingVisible(false);
                // The editor is put back before the null check: snapshotBitmap becomes the source
                // again, stickers are cleared, and the GL surface that onPreExecute hid is made
                // opaque. This restore happens even when saving failed.
                presetActivity4.photoEditor.setImageSource(presetActivity4.snapshotBitmap);
                presetActivity4.photoEditor.getStickers().clear();
                presetActivity4.photoEditor.getGLSurfaceView().setAlpha(1.0f);
                presetActivity4.finishLoading();
                if (savedPath == null) {
                    Toast.makeText(presetActivity4.getApplicationContext(), R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!PremiumManager.isPremium() && presetActivity4.removeWatermark && AppUtils.isBannerShown) {
                    presetActivity4.isPrepared = true;
                }
                Intent shareIntent = new Intent(presetActivity4, ShareActivity.class);
                shareIntent.putExtra("path", savedPath);
                // Unlike kind 2, this path starts ShareActivity directly with no ad step and adds
                // isHome=true.
                shareIntent.putExtra("isHome", true);
                presetActivity4.startActivity(shareIntent);
                return;
            default:
                Bitmap scaledBitmap = (Bitmap) obj;
                PresetActivity presetActivity5 = this.activity;
                // Same flow as kind 1, without its catch path, since the bitmap was already
                // downscaled in the background.
                presetActivity5.currentBitmap = scaledBitmap;
                presetActivity5.photoEditor.setImageSource(scaledBitmap);
                presetActivity5.finishLoading();
                new PresetTask(presetActivity5, 0).execute(new Void[0]);
                presetActivity5.bottomBar.setVisibility(View.GONE);
                presetActivity5.setLoadingVisible(false);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0:
                this.activity.setLoadingVisible(true);
                return;
            case 1:
                this.activity.setLoadingVisible(true);
                return;
            case 2:
                this.activity.setLoadingVisible(true);
                return;
            case 3:
                PresetActivity presetActivity = this.activity;
                // The GL surface is made fully transparent before capture begins. Kind 3's
                // onPostExecute sets its alpha back to 1.
                presetActivity.photoEditor.getGLSurfaceView().setAlpha(0.0f);
                presetActivity.setLoadingVisible(true);
                return;
            default:
                this.activity.setLoadingVisible(true);
                return;
        }
    }
}
