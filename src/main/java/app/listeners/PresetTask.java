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

/**
 * One AsyncTask whose three callbacks all switch on kind. Kind 0 loads the preset list, 1 decodes
 * a photo from a path, 2 saves the current edit, 3 saves the brush result, and any other value
 * downscales a passed bitmap. The params array must have the type that kind's branch casts it to.
 */
public final class PresetTask extends AsyncTask {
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
                // The list is cleared first so a reload replaces the presets instead of appending
                // to them.
                presetActivity.presetItems.clear();
                ArrayList presetItems = presetActivity.presetItems;
                ArrayList arrayList = new ArrayList();
                // Index 0 is always an empty-id "None" preset, so the list has one entry even if
                // no JSON loads.
                arrayList.add(new PresetItem("", "None", null, null, null));
                // presets.json in app-specific external storage wins. The bundled raw resource is
                // read only when that file can't be opened.
                File file = new File(presetActivity.getExternalFilesDir(null), "assets");
                String presetsPath = InflaterUtil.join(file.getAbsolutePath(), "/presets.json");
                File file2 = new File(presetsPath);
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                String str = null;
                if (fileInputStream != null) {
                    try {
                        FileChannel channel = fileInputStream.getChannel();
                        // Maps the whole file and decodes it with the platform default charset. On
                        // IOException str stays null and the list holds only "None".
                        MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                        str = Charset.defaultCharset().decode(map).toString();
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // "\\A" matches only at the start of input, so next() returns the whole
                    // resource as one token.
                    try (Scanner scanner = new Scanner(presetActivity.getResources().openRawResource(R.raw.presets)).useDelimiter("\\A")) {
                        str = scanner.next();
                    }
                }
                if (str != null) {
                    try {
                        // Each entry must have title, preset, filter, overlay and items. A missing
                        // key throws JSONException and stops parsing: entries already built are
                        // kept and later ones are dropped.
                        JSONArray jSONArray = new JSONArray(str);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String optString = jSONObject.getString("title");
                            String presest_id = jSONObject.getString("preset");
                            String string = jSONObject.getString("filter");
                            String string2 = jSONObject.getString("overlay");
                            JSONArray jSONArray2 = jSONObject.getJSONArray("items");
                            ArrayList arrayList2 = new ArrayList();
                            for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                JSONObject jSONObject2 = (JSONObject) jSONArray2.get(i2);
                                // Each item must carry value, key and intensity, since all three
                                // are read with getString.
                                String string3 = jSONObject2.getString("value");
                                String string4 = jSONObject2.getString("key");
                                String string5 = jSONObject2.getString("intensity");
                                FilterSetting filterSetting = new FilterSetting();
                                filterSetting.filterName = string3;
                                filterSetting.intensity = string5;
                                arrayList2.add(filterSetting);
                            }
                            arrayList.add(new PresetItem(presest_id, optString, string, string2, arrayList2));
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
                // The activity's list is filled in one addAll here. The adapter is notified in
                // onPostExecute.
                presetItems.addAll(arrayList);
                Log.d("XXXXXXXX", "LoadFilterBitmap " + presetItems.size());
                result = null;
                break;
            case 1:
                PresetActivity presetActivity2 = this.activity;
                Bitmap bitmap2 = null;
                try {
                    Uri fromFile = Uri.fromFile(new File((String) voids[0]));
                    Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(presetActivity2.getContentResolver(), fromFile);
                    float width = (float) bitmap3.getWidth();
                    float height = (float) bitmap3.getHeight();
                    // Factor that makes the longer side fit 1280 px while keeping the aspect
                    // ratio. For example, 4000x3000 gives max 3.125 and a 1280x960 result. Images
                    // within 1280 px keep their size.
                    float max = Math.max(width / 1280.0f, height / 1280.0f);
                    if (max > 1.0f) {
                        bitmap3 = Bitmap.createScaledBitmap(bitmap3, (int) (width / max), (int) (height / max), false);
                    }
                    // Orientation is read from a second stream of the same file. The unrotated
                    // bitmap is recycled only when a new one came back, so the returned bitmap is
                    // never recycled.
                    Bitmap applyExifOrientation;
                    try (InputStream exifStream = presetActivity2.getContentResolver().openInputStream(fromFile)) {
                        applyExifOrientation = AppUtils.applyExifOrientation(bitmap3, new ExifReader(exifStream).getOrientation());
                    }
                    if (applyExifOrientation != bitmap3) {
                        bitmap3.recycle();
                    }
                    bitmap2 = applyExifOrientation;
                } catch (Exception e4) {
                    presetActivity2.setLoadingVisible(false);
                    e4.printStackTrace();
                }
                // Null when decoding failed; onPostExecute receives it as is.
                result = bitmap2;
                break;
            case 2:
                String str2 = null;
                try {
                    PresetActivity presetActivity3 = this.activity;
                    // The file name is the current time as yyyyMMdd_HHmmss. English locale keeps
                    // the digits ASCII on any device locale. If the save throws, the result is
                    // null and onPostExecute shows an error toast.
                    str2 = AppUtils.saveBitmapAsJpeg(presetActivity3, presetActivity3.photoEditor.getCurrentBitmap(), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null).getAbsolutePath();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                result = str2;
                break;
            case 3:
                // A one-element array lets the callback hand the bitmap back. It is polled every
                // 100 ms until set.
                Bitmap[] bitmapArr = {null};
                while (true) {
                    bitmap = bitmapArr[0];
                    if (bitmap != null) {
                        break;
                    }
                    try {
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
                File file3 = null;
                try {
                    file3 = AppUtils.saveBitmapAsJpeg(this.activity, bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                // A null path makes onPostExecute show the error toast.
                result = file3 != null ? file3.getAbsolutePath() : null;
                break;
            default:
                Bitmap bitmap4 = null;
                try {
                    bitmap4 = (Bitmap) voids[0];
                    float width2 = (float) bitmap4.getWidth();
                    float height2 = (float) bitmap4.getHeight();
                    // Same 1280 px fit as kind 1. A failure yields a null result.
                    float max2 = Math.max(width2 / 1280.0f, height2 / 1280.0f);
                    if (max2 > 1.0f) {
                        bitmap4 = Bitmap.createScaledBitmap(bitmap4, (int) (width2 / max2), (int) (height2 / max2), false);
                    }
                } catch (Exception e9) {
                    e9.printStackTrace();
                    bitmap4 = null;
                }
                result = bitmap4;
                break;
        }
        return result;
    }

    /**
     * Runs on the UI thread with the doInBackground result of the same kind.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                PresetActivity presetActivity = this.activity;
                // Presets are previewed on a 100x100 center-cropped thumbnail of the current
                // image.
                presetActivity.presetAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(presetActivity.photoEditor.getCurrentBitmap(), 100, 100);
                presetActivity.presetRecycler.setAdapter(presetActivity.presetAdapter);
                presetActivity.presetAdapter.notifyDataSetChanged();
                presetActivity.slideDown(presetActivity.thumbRecycler);
                presetActivity.slideUp(presetActivity.leftPanel);
                presetActivity.previewImage.setVisibility(View.GONE);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(presetActivity.rightPanel);
                // ConstraintSet sides are 1 LEFT, 2 RIGHT, 3 TOP, 4 BOTTOM. zoomLayout spans the
                // right panel's width, and its bottom sits on top of leftPanel.
                constraintSet.connect(presetActivity.zoomLayout.getId(), 1, presetActivity.rightPanel.getId(), 1);
                constraintSet.connect(presetActivity.zoomLayout.getId(), 4, presetActivity.leftPanel.getId(), 3);
                constraintSet.connect(presetActivity.zoomLayout.getId(), 2, presetActivity.rightPanel.getId(), 2);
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
                // The presets are loaded only after the new image is set, because kind 0's
                // onPostExecute builds thumbnails from getCurrentBitmap.
                new PresetTask(presetActivity2, 0).execute(new Void[0]);
                presetActivity2.bottomBar.setVisibility(View.GONE);
                presetActivity2.setLoadingVisible(false);
                return;
            case 2:
                String str = (String) obj;
                PresetActivity presetActivity3 = this.activity;
                presetActivity3.setLoadingVisible(false);
                if (str == null) {
                    Toast.makeText(presetActivity3.getApplicationContext(), R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                // isPrepared is set only for non-premium users who chose removeWatermark while a
                // banner is shown.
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
                String str2 = (String) obj;
                PresetActivity presetActivity4 = this.activity;
                presetActivity4.setLoadingVisible(false);
                // The editor is restored from snapshotBitmap and stickers cleared before the null
                // check, so this reset happens even when saving failed.
                presetActivity4.photoEditor.setImageSource(presetActivity4.snapshotBitmap);
                presetActivity4.photoEditor.getStickers().clear();
                // Undoes the alpha 0 set in onPreExecute.
                presetActivity4.photoEditor.getGLSurfaceView().setAlpha(1.0f);
                presetActivity4.finishLoading();
                if (str2 == null) {
                    Toast.makeText(presetActivity4.getApplicationContext(), R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!PremiumManager.isPremium() && presetActivity4.removeWatermark && AppUtils.isBannerShown) {
                    presetActivity4.isPrepared = true;
                }
                Intent intent2 = new Intent(presetActivity4, ShareActivity.class);
                intent2.putExtra("path", str2);
                // Only this save path marks the share screen with isHome.
                intent2.putExtra("isHome", true);
                presetActivity4.startActivity(intent2);
                return;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                PresetActivity presetActivity5 = this.activity;
                presetActivity5.currentBitmap = bitmap2;
                presetActivity5.photoEditor.setImageSource(bitmap2);
                presetActivity5.finishLoading();
                new PresetTask(presetActivity5, 0).execute(new Void[0]);
                presetActivity5.bottomBar.setVisibility(View.GONE);
                presetActivity5.setLoadingVisible(false);
                return;
        }
    }

    /**
     * Every kind shows the loading indicator. Kind 3 also hides the GL surface until onPostExecute
     * restores it.
     */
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
                presetActivity.photoEditor.getGLSurfaceView().setAlpha(0.0f);
                presetActivity.setLoadingVisible(true);
                return;
            default:
                this.activity.setLoadingVisible(true);
                return;
        }
    }
}
