/*
 * Runs one of several photo-editor jobs for PhotoEditorActivity, chosen by the mode given to the
 * constructor. onPreExecute shows the progress indicator. doInBackground loads palette lists,
 * decodes, captures, saves or processes bitmaps, and returns a single Object. onPostExecute casts
 * that Object back to the type the same mode returned, then updates the activity's views, shows a
 * dialog fragment or starts another activity. Modes 0 to 2 rebuild list fields of the activity
 * that its adapters then display, and modes 6 and 7 hide the GL surface before the capture and
 * show it again afterwards.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;

import ads.webview.FilterSession;
import app.ads3.AdHelper;
import app.core.DispatchRunnable;
import app.listeners.MultiCallback;
import app.palette.ColorPalette;
import app.model.EffectItem;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.PhotoEditFragment;
import app.editor.tools.AppUtils;
import exif.ExifReader;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.SketchActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Result types by mode: null for 0, 1, 2 and 9; a Bitmap for 3, 5, 6, 8 and 10, where 3 and 10
 * give null on failure; a String path or null for 4 and 7; and a two-element List of bitmaps for
 * every other mode. As with any AsyncTask, an instance can be executed only once, so each job
 * needs a new task.
 */
public final class PhotoEditorTask extends AsyncTask<Object, Object, Object> {
    /**
     * Picks the branch in all three callbacks. The values 0 to 10 have their own cases, and every
     * other value falls to the mosaic branch.
     */
    public final int mode;
    public final PhotoEditorActivity activity;

    public PhotoEditorTask(PhotoEditorActivity photoEditorActivity, int i) {
        super();
        this.mode = i;
        this.activity = photoEditorActivity;
    }

    /**
     * Runs on a worker thread, so the branches are free to block and poll. objArr is read only in
     * mode 3, where slot 0 must be a file path String, and in mode 10, where slot 0 must be a
     * Bitmap. In both modes a missing or wrongly typed argument throws inside the try and gives
     * null.
     */
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        Bitmap bitmap = null;
        switch (this.mode) {
            // Rebuilds colorItems from the first 94 entries of ColorPalette.colors, in index
            // order. The list is cleared first, so repeated runs do not append duplicates. The
            // array must hold at least 94 entries, because an out-of-range index is not caught
            // here.
            case 0:
                PhotoEditorActivity photoEditorActivity = this.activity;
                photoEditorActivity.colorItems.clear();
                ArrayList colorItems = photoEditorActivity.colorItems;
                ThumbnailUtils.extractThumbnail(photoEditorActivity.photoEditorView.getCurrentBitmap(), 100, 100);
                photoEditorActivity.getApplicationContext();
                ArrayList colorList = new ArrayList();
                for (int i = 0; i < 94; i++) {
                    colorList.add(ColorPalette.colors[i]);
                }
                colorItems.addAll(colorList);
                return null;
            // Replaces the contents of filterNames with the result of ColorPalette.loadFilters for
            // the application context, then logs the new size at debug level.
            case 1:
                PhotoEditorActivity photoEditorActivity2 = this.activity;
                photoEditorActivity2.filterNames.clear();
                ThumbnailUtils.extractThumbnail(photoEditorActivity2.photoEditorView.getCurrentBitmap(), 100, 100);
                photoEditorActivity2.filterNames.addAll(ColorPalette.loadFilters(photoEditorActivity2.getApplicationContext()));
                Log.d("XXXXXXXX", "LoadFilterBitmap " + photoEditorActivity2.filterNames.size());
                return null;
            // Replaces overlayNames with the bitmap field of each EffectItem from
            // ColorPalette.loadEffectItems, kept in the same order, so entry i of overlayNames
            // belongs to loaded item i.
            case 2:
                PhotoEditorActivity photoEditorActivity3 = this.activity;
                photoEditorActivity3.overlayNames.clear();
                ArrayList arrayList = photoEditorActivity3.overlayNames;
                ThumbnailUtils.extractThumbnail(photoEditorActivity3.photoEditorView.getCurrentBitmap(), 100, 100);
                ArrayList loadEffectItems = ColorPalette.loadEffectItems(photoEditorActivity3.getApplicationContext());
                ArrayList overlayBitmaps = new ArrayList();
                for (int i = 0; i < loadEffectItems.size(); i++) {
                    overlayBitmaps.add(((EffectItem) loadEffectItems.get(i)).bitmap);
                }
                arrayList.addAll(overlayBitmaps);
                return null;
            // Loads the image file named by objArr[0] through the content resolver, caps its size
            // and applies its EXIF orientation. Any exception on the way, such as an unreadable or
            // non-image file, is caught and returns null. onPostExecute reports the null with a
            // toast and closes the activity.
            case 3:
                Object[] strArr = objArr;
                Context context = this.activity;
                try {
                    Uri fromFile = Uri.fromFile(new File((String) strArr[0]));
                    Bitmap decoded = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fromFile);
                    float width = (float) decoded.getWidth();
                    float height = (float) decoded.getHeight();
                    // The factor fits the longer side to 1280 px and keeps the aspect ratio. Only
                    // factors above 1 shrink the image, so smaller images are never enlarged.
                    // Example: 4000 x 3000 gives max(3.125, 2.34) = 3.125 and a 1280 x 960 result.
                    // The int casts truncate, so 2560 x 1921 gives a factor of 2 and 1280 x 960.
                    float max = Math.max(width / 1280.0f, height / 1280.0f);
                    if (max > 1.0f) {
                        decoded = Bitmap.createScaledBitmap(decoded, (int) (width / max), (int) (height / max), false);
                    }
                    // A second stream on the same file feeds the EXIF reader. openInputStream can
                    // return null, which is why the finally block checks before closing, and the
                    // stream is closed even if reading the orientation throws.
                    InputStream exifStream = context.getContentResolver().openInputStream(fromFile);
                    Bitmap applyExifOrientation;
                    try {
                        applyExifOrientation = AppUtils.applyExifOrientation(decoded, new ExifReader(exifStream).readOrientation());
                    } finally {
                        if (exifStream != null) {
                            exifStream.close();
                        }
                    }
                    // If the orientation step returned a new bitmap, the unrotated one is recycled
                    // to free its pixels. When it returned the same object, recycling would
                    // destroy the result, which is why the identity check is there.
                    if (applyExifOrientation != decoded) {
                        decoded.recycle();
                    }
                    return applyExifOrientation;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            // Saves the current bitmap as a JPEG named with a time stamp in the pattern
            // yyyyMMdd_HHmmss and returns its absolute path. An IOException, or a null File from
            // saveBitmapAsJpeg, leaves the result null.
            case 4:
                String str = null;
                try {
                    PhotoEditorActivity photoEditorActivity4 = this.activity;
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                    Bitmap currentBitmap = photoEditorActivity4.photoEditorView.getCurrentBitmap();
                    File saveBitmapAsJpeg = AppUtils.saveBitmapAsJpeg(photoEditorActivity4, currentBitmap, format, null);
                    if (saveBitmapAsJpeg != null) {
                        str = saveBitmapAsJpeg.getAbsolutePath();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return str;
            case 5:
                // The one-element array is the slot handed to BitmapSlotHolder. When the surface
                // is visible, the capture queued on the GL thread is the only code given that
                // slot, and this thread polls it below. When the surface is not visible, the slot
                // is filled directly from getCurrentBitmap.
                Bitmap[] bitmapArr = {null};
                PhotoEditorView photoEditorView = this.activity.photoEditorView;
                BitmapSlotHolder bitmapSlotHolder = new BitmapSlotHolder(bitmapArr, 0);
                // The capture is queued on the GL thread only while the surface
                // is shown.
                if (photoEditorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                    GLSurfaceView gLSurfaceView = photoEditorView.glSurfaceView;
                    MultiCallback multiCallback = new MultiCallback(bitmapSlotHolder, 11);
                    gLSurfaceView.getClass();
                    gLSurfaceView.queueEvent(new DispatchRunnable(gLSurfaceView, false, multiCallback, 13));
                } else {
                    bitmapArr[0] = photoEditorView.getCurrentBitmap();
                }
                // Polls every 100 ms until slot 0 is non-null. An interrupt is only printed and
                // the wait goes on, so the task returns only after a bitmap has arrived.
                while (bitmapArr[0] == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                }
                return bitmapArr[0];
            case 6:
                Bitmap[] bitmapArr2 = {null};
                // Asks editorPresenter to capture into a new slot holder and polls every 100 ms
                // until the slot is filled. If captureBitmap throws, the exception is swallowed
                // and the outer loop requests the capture again, so the result is never null.
                // onPreExecute made the GL surface transparent for this mode.
                while (bitmapArr2[0] == null) {
                    try {
                        this.activity.editorPresenter.captureBitmap(new BitmapSlotHolder(bitmapArr2, 1));
                        while (bitmapArr2[0] == null) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e4) {
                                e4.printStackTrace();
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
                return bitmapArr2[0];
            case 7:
                // Uses the same capture, retry and 100 ms polling as mode 6, then saves the
                // captured bitmap below.
                Bitmap[] bitmapArr3 = {null};
                while (bitmapArr3[0] == null) {
                    try {
                        this.activity.editorPresenter.captureBitmap(new BitmapSlotHolder(bitmapArr3, 2));
                        while (bitmapArr3[0] == null) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e5) {
                                e5.printStackTrace();
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
                // Saved under a timestamp name. As in mode 4, an IOException returns null, which
                // onPostExecute turns into the saving_image_failed toast.
                try {
                    File savedFile = AppUtils.saveBitmapAsJpeg(this.activity, bitmapArr3[0], new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                    if (savedFile != null) {
                        return savedFile.getAbsolutePath();
                    }
                    return null;
                } catch (IOException e6) {
                    e6.printStackTrace();
                    return null;
                }
            case 8:
                // Builds the edited preview on the worker thread with ColorPalette.applyEffect and
                // the argument 5.0f. onPostExecute shows it next to the unchanged current bitmap.
                return ColorPalette.applyEffect(this.activity.photoEditorView.getCurrentBitmap(), 5.0f);
            case 9:
                // Mode 9 does no work off the UI thread; all of its work is in onPostExecute.
                return null;
            case 10:
                try {
                    Bitmap input = (Bitmap) objArr[0];
                    float width = (float) input.getWidth();
                    float height = (float) input.getHeight();
                    // Applies the same 1280 px cap as mode 3, here to a Bitmap passed in
                    // objArr[0]. A bitmap already within the cap comes back as the same object.
                    // Example: 1000 x 800 gives max(0.78, 0.625) = 0.78, so the input itself is
                    // returned.
                    float max = Math.max(width / 1280.0f, height / 1280.0f);
                    if (max > 1.0f) {
                        bitmap = Bitmap.createScaledBitmap(input, (int) (width / max), (int) (height / max), false);
                    } else {
                        bitmap = input;
                    }
                    return bitmap;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return null;
                }
            default:
                // Every other mode builds the two inputs of the mosaic screen: the current bitmap
                // after one CGEImageHandler filter pass, and the result of
                // AppUtils.blurWithStrength with 8.0f.
                ArrayList result = new ArrayList();
                PhotoEditorActivity photoEditorActivity7 = this.activity;
                Bitmap currentBitmap2 = photoEditorActivity7.photoEditorView.getCurrentBitmap();
                // A null or zero-sized bitmap skips the filter pass, and in that case slot 0 of
                // the result holds that bitmap as it is.
                if (currentBitmap2 != null && currentBitmap2.getWidth() > 0 && currentBitmap2.getHeight() > 0) {
                    FilterSession filterSession = FilterSession.get();
                    filterSession.begin();
                    CGEImageHandler cGEImageHandler = new CGEImageHandler();
                    try {
                        cGEImageHandler.initWithBitmap(currentBitmap2);
                        cGEImageHandler.setFilterWithConfig("");
                        cGEImageHandler.processFilters();
                        currentBitmap2 = cGEImageHandler.getResultBitmap();
                    } finally {
                        cGEImageHandler.release();
                        filterSession.end();
                    }
                }
                // The order matters, because onPostExecute reads index 0 as the source and index 1
                // as the mosaic result. Index 1 blurs a fresh getCurrentBitmap result, not the
                // filtered bitmap.
                result.add(currentBitmap2);
                result.add(AppUtils.blurWithStrength(photoEditorActivity7.photoEditorView.getCurrentBitmap(), 8.0f));
                return result;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                PhotoEditorActivity photoEditorActivity = this.activity;
                // The adapter gets a new 100 x 100 thumbnail of the current picture.
                // ThumbnailUtils.extractThumbnail scales and center-crops the picture to exactly
                // that size.
                photoEditorActivity.effectAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(photoEditorActivity.photoEditorView.getCurrentBitmap(), 100, 100);
                photoEditorActivity.filterRecycler.setAdapter(photoEditorActivity.effectAdapter);
                photoEditorActivity.effectAdapter.notifyDataSetChanged();
                photoEditorActivity.slideDown(photoEditorActivity.mainToolRecycler);
                photoEditorActivity.slideUp(photoEditorActivity.filterPanelLayout);
                photoEditorActivity.filterCompareView.setVisibility(View.VISIBLE);
                // Pins zoomLayout left and right to mainToolsLayout, and its bottom to
                // the top of filterPanelLayout, so the preview sits above the opened panel.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(photoEditorActivity.mainToolsLayout);
                constraintSet.connect(photoEditorActivity.zoomLayout.getId(), ConstraintSet.LEFT, photoEditorActivity.mainToolsLayout.getId(), ConstraintSet.LEFT);
                constraintSet.connect(photoEditorActivity.zoomLayout.getId(), ConstraintSet.BOTTOM, photoEditorActivity.filterPanelLayout.getId(), ConstraintSet.TOP);
                constraintSet.connect(photoEditorActivity.zoomLayout.getId(), ConstraintSet.RIGHT, photoEditorActivity.mainToolsLayout.getId(), ConstraintSet.RIGHT);
                constraintSet.applyTo(photoEditorActivity.mainToolsLayout);
                photoEditorActivity.setProgressVisible(false);
                photoEditorActivity.previewReady = true;
                photoEditorActivity.scheduleLayoutRefresh();
                return;
            case 1:
                PhotoEditorActivity photoEditorActivity2 = this.activity;
                // Opens the panel the same way as mode 0, but uses filterAdapter over the
                // filterNames list rebuilt in the background.
                photoEditorActivity2.filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(photoEditorActivity2.photoEditorView.getCurrentBitmap(), 100, 100);
                photoEditorActivity2.filterRecycler.setAdapter(photoEditorActivity2.filterAdapter);
                photoEditorActivity2.filterAdapter.notifyDataSetChanged();
                photoEditorActivity2.slideDown(photoEditorActivity2.mainToolRecycler);
                photoEditorActivity2.slideUp(photoEditorActivity2.filterPanelLayout);
                photoEditorActivity2.filterCompareView.setVisibility(View.VISIBLE);
                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone(photoEditorActivity2.mainToolsLayout);
                constraintSet2.connect(photoEditorActivity2.zoomLayout.getId(), ConstraintSet.LEFT, photoEditorActivity2.mainToolsLayout.getId(), ConstraintSet.LEFT);
                constraintSet2.connect(photoEditorActivity2.zoomLayout.getId(), ConstraintSet.BOTTOM, photoEditorActivity2.filterPanelLayout.getId(), ConstraintSet.TOP);
                constraintSet2.connect(photoEditorActivity2.zoomLayout.getId(), ConstraintSet.RIGHT, photoEditorActivity2.mainToolsLayout.getId(), ConstraintSet.RIGHT);
                constraintSet2.applyTo(photoEditorActivity2.mainToolsLayout);
                photoEditorActivity2.setProgressVisible(false);
                photoEditorActivity2.previewReady = true;
                photoEditorActivity2.scheduleLayoutRefresh();
                return;
            case 2:
                PhotoEditorActivity photoEditorActivity3 = this.activity;
                // Opens the overlay panel. Unlike modes 0 and 1, the adapter gets no thumbnail,
                // and zoomLayout is pinned above overlayPanelLayout instead of filterPanelLayout.
                photoEditorActivity3.overlayRecycler.setAdapter(photoEditorActivity3.overlayAdapter);
                photoEditorActivity3.overlayAdapter.notifyDataSetChanged();
                photoEditorActivity3.slideDown(photoEditorActivity3.mainToolRecycler);
                photoEditorActivity3.slideUp(photoEditorActivity3.overlayPanelLayout);
                photoEditorActivity3.overlayCompareView.setVisibility(View.VISIBLE);
                ConstraintSet constraintSet3 = new ConstraintSet();
                constraintSet3.clone(photoEditorActivity3.mainToolsLayout);
                constraintSet3.connect(photoEditorActivity3.zoomLayout.getId(), ConstraintSet.LEFT, photoEditorActivity3.mainToolsLayout.getId(), ConstraintSet.LEFT);
                constraintSet3.connect(photoEditorActivity3.zoomLayout.getId(), ConstraintSet.BOTTOM, photoEditorActivity3.overlayPanelLayout.getId(), ConstraintSet.TOP);
                constraintSet3.connect(photoEditorActivity3.zoomLayout.getId(), ConstraintSet.RIGHT, photoEditorActivity3.mainToolsLayout.getId(), ConstraintSet.RIGHT);
                constraintSet3.applyTo(photoEditorActivity3.mainToolsLayout);
                photoEditorActivity3.previewReady = true;
                photoEditorActivity3.scheduleLayoutRefresh();
                photoEditorActivity3.setProgressVisible(false);
                // The overlay intensity starts at 100 each time the overlay panel opens.
                photoEditorActivity3.overlayIntensitySeekBar.setProgress(100);
                return;
            case 3:
                Bitmap bitmap = (Bitmap) obj;
                PhotoEditorActivity photoEditorActivity4 = this.activity;
                // A null bitmap from mode 3 means decoding failed, so the progress indicator is
                // hidden, a short toast is shown and the activity is closed.
                if (bitmap == null) {
                    photoEditorActivity4.setProgressVisible(false);
                    Toast.makeText(photoEditorActivity4.getApplicationContext(), "Unsupported File!!", Toast.LENGTH_SHORT).show();
                    photoEditorActivity4.finish();
                    return;
                }
                // The same bitmap object backs both the editor view and the preview image view.
                photoEditorActivity4.photoEditorView.setImageSource(bitmap);
                photoEditorActivity4.previewImageView.setImageBitmap(bitmap);
                photoEditorActivity4.aiProgressContainer.setVisibility(View.VISIBLE);
                photoEditorActivity4.openToolFromIntent();
                return;
            case 4:
                String str = (String) obj;
                PhotoEditorActivity photoEditorActivity5 = this.activity;
                photoEditorActivity5.setProgressVisible(false);
                // Null means the save failed or threw. Only a real path opens ShareActivity, which
                // gets the path and isHome set to true.
                if (str == null) {
                    Toast.makeText(photoEditorActivity5.getApplicationContext(), R.string.saving_image_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(photoEditorActivity5, ShareActivity.class);
                intent.putExtra("path", str);
                intent.putExtra("isHome", true);
                photoEditorActivity5.startActivity(intent);
                return;
            case 5:
                Bitmap shownBitmap = (Bitmap) obj;
                PhotoEditorActivity photoEditorActivity6 = this.activity;
                photoEditorActivity6.photoEditorView.setImageSource(shownBitmap);
                photoEditorActivity6.photoEditorView.setFilterEffect("");
                photoEditorActivity6.setProgressVisible(false);
                return;
            case 6:
                Bitmap capturedBitmap = (Bitmap) obj;
                PhotoEditorActivity photoEditorActivity7 = this.activity;
                // After the captured bitmap becomes the source, the stickers are cleared and the
                // alpha goes back to 1, undoing the transparency set in onPreExecute for this
                // mode.
                photoEditorActivity7.photoEditorView.setImageSource(capturedBitmap);
                photoEditorActivity7.photoEditorView.getStickers().clear();
                photoEditorActivity7.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                photoEditorActivity7.setProgressVisible(false);
                photoEditorActivity7.scheduleLayoutRefresh();
                return;
            case 7:
                String savedPath = (String) obj;
                PhotoEditorActivity photoEditorActivity8 = this.activity;
                photoEditorActivity8.setProgressVisible(false);
                // The view goes back to finalBitmap (the picture before the watermark) whether or
                // not the save succeeded.
                photoEditorActivity8.photoEditorView.setImageSource(photoEditorActivity8.finalBitmap);
                photoEditorActivity8.photoEditorView.getStickers().clear();
                photoEditorActivity8.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                photoEditorActivity8.scheduleLayoutRefresh();
                if (savedPath == null) {
                    Toast.makeText(photoEditorActivity8.getApplicationContext(), R.string.saving_image_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent shareIntent = new Intent(photoEditorActivity8, ShareActivity.class);
                shareIntent.putExtra("path", savedPath);
                shareIntent.putExtra("isHome", true);
                photoEditorActivity8.startActivity(shareIntent);
                return;
            case 8:
                Bitmap effectBitmap = (Bitmap) obj;
                PhotoEditorActivity photoEditorActivity9 = this.activity;
                photoEditorActivity9.setProgressVisible(false);
                Bitmap currentBitmap = photoEditorActivity9.photoEditorView.getCurrentBitmap();
                // The dialog gets both the unchanged current bitmap and the mode 8 result, with
                // the activity as its editorHelper, and it is shown under the tag RatioFragment.
                PhotoEditFragment newInstance = new PhotoEditFragment();
                newInstance.originalBitmap = currentBitmap;
                newInstance.editedBitmap = effectBitmap;
                newInstance.editorHelper = photoEditorActivity9;
                newInstance.show(photoEditorActivity9.getSupportFragmentManager(), "RatioFragment");
                return;
            case 9:
                PhotoEditorActivity photoEditorActivity10 = this.activity;
                // The temporary cropped bitmap and cropped mask bitmap kept by AdHelper are
                // deleted before another tool screen is opened.
                AdHelper.deleteTempCroppedBitmap(photoEditorActivity10);
                AdHelper.deleteTempCroppedMaskBitmap(photoEditorActivity10);
                photoEditorActivity10.setProgressVisible(false);
                // selectedEffectType picks the screen: 3 DripActivity, 4 PrismaActivity, 5
                // NeonActivity, 6 PortraitActivity, 7 DoubleActivity, 8 BorderActivity, 9
                // MotionActivity, 10 BodyActivity, 11 RemoveBgActivity, 13 SketchActivity. Each
                // branch hands the current bitmap over through a static field of the target class,
                // stores it with saveTempOriginalBitmap, and starts the screen for a result with
                // request code 900. Any other value opens no screen.
                int i = photoEditorActivity10.selectedEffectType;
                if (i == 3) {
                    DripActivity.sourceBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent3 = new Intent(photoEditorActivity10, DripActivity.class);
                    intent3.putExtra("openFrom", "openDripItem");
                    intent3.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent3, 900);
                } else if (i == 6) {
                    PortraitActivity.sourceBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent4 = new Intent(photoEditorActivity10, PortraitActivity.class);
                    intent4.putExtra("openFrom", "openPortrait");
                    intent4.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent4, 900);
                } else if (i == 13) {
                    SketchActivity.sharedPhoto = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent5 = new Intent(photoEditorActivity10, SketchActivity.class);
                    intent5.putExtra("openFrom", "sketch_out");
                    intent5.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent5, 900);
                } else if (i == 5) {
                    NeonActivity.selectedBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent6 = new Intent(photoEditorActivity10, NeonActivity.class);
                    intent6.putExtra("openFrom", "openNeon");
                    intent6.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent6, 900);
                } else if (i == 8) {
                    BorderActivity.sourceBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent7 = new Intent(photoEditorActivity10, BorderActivity.class);
                    intent7.putExtra("openFrom", "openFrame");
                    intent7.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent7, 900);
                } else if (i == 9) {
                    MotionActivity.sourceBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent8 = new Intent(photoEditorActivity10, MotionActivity.class);
                    intent8.putExtra("openFrom", "openFromTool");
                    intent8.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent8, 900);
                } else if (i == 7) {
                    // This branch is the only one that sends no booleanServicfeStatus extra.
                    DoubleActivity.selectedBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent9 = new Intent(photoEditorActivity10, DoubleActivity.class);
                    intent9.putExtra("openFrom", "openFromTool");
                    photoEditorActivity10.startActivityForResult(intent9, 900);
                } else if (i == 11) {
                    RemoveBgActivity.selectedBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent10 = new Intent(photoEditorActivity10, RemoveBgActivity.class);
                    intent10.putExtra("openFrom", "openBg");
                    intent10.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent10, 900);
                } else if (i == 10) {
                    BodyActivity.sourceBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent11 = new Intent(photoEditorActivity10, BodyActivity.class);
                    intent11.putExtra("openFrom", "openFromTool");
                    intent11.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent11, 900);
                } else if (i == 4) {
                    PrismaActivity.selectedBitmap = photoEditorActivity10.photoEditorView.getCurrentBitmap();
                    AdHelper.saveTempOriginalBitmap(photoEditorActivity10, photoEditorActivity10.photoEditorView.getCurrentBitmap());
                    Intent intent12 = new Intent(photoEditorActivity10, PrismaActivity.class);
                    intent12.putExtra("openFrom", "openFromTool");
                    intent12.putExtra("booleanServicfeStatus", false);
                    photoEditorActivity10.startActivityForResult(intent12, 900);
                }
                // The slide-up transition is applied even when selectedEffectType matched no
                // branch and no activity was started.
                photoEditorActivity10.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
                return;
            case 10:
                Bitmap scaledBitmap = (Bitmap) obj;
                PhotoEditorActivity photoEditorActivity11 = this.activity;
                // The capped bitmap from mode 10 replaces the editor's source. When no scaling was
                // needed, it is the same object the caller passed in.
                photoEditorActivity11.photoEditorView.setImageSource(scaledBitmap);
                photoEditorActivity11.setProgressVisible(false);
                photoEditorActivity11.scheduleLayoutRefresh();
                return;
            default:
                List list = (List) obj;
                PhotoEditorActivity photoEditorActivity12 = this.activity;
                photoEditorActivity12.setProgressVisible(false);
                // Index 0 is the filtered source and index 1 the blurred bitmap, in the order
                // doInBackground built them. The fragment keeps the activity as its
                // mosaicListenerHolder.
                Bitmap sourceBitmap = (Bitmap) list.get(0);
                Bitmap mosaicBitmap = (Bitmap) list.get(1);
                MosaicFragment mosaicFragment = new MosaicFragment();
                mosaicFragment.sourceBitmap = sourceBitmap;
                mosaicFragment.mosaicResult = mosaicBitmap;
                mosaicFragment.mosaicListenerHolder = photoEditorActivity12;
                mosaicFragment.show(photoEditorActivity12.getSupportFragmentManager(), "MosaicFragment");
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                this.activity.setProgressVisible(true);
                return;
            case 1:
                this.activity.setProgressVisible(true);
                return;
            case 2:
                this.activity.setProgressVisible(true);
                return;
            case 3:
                this.activity.setProgressVisible(true);
                return;
            case 4:
                this.activity.setProgressVisible(true);
                return;
            case 5:
                this.activity.setProgressVisible(true);
                return;
            case 6:
                PhotoEditorActivity photoEditorActivity = this.activity;
                // Modes 6 and 7 also make the GL surface fully transparent while the capture runs,
                // and onPostExecute sets the alpha back to 1 for both.
                photoEditorActivity.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                photoEditorActivity.setProgressVisible(true);
                return;
            case 7:
                PhotoEditorActivity photoEditorActivity2 = this.activity;
                photoEditorActivity2.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                photoEditorActivity2.setProgressVisible(true);
                return;
            case 8:
                this.activity.setProgressVisible(true);
                return;
            case 9:
                this.activity.setProgressVisible(true);
                return;
            case 10:
                this.activity.setProgressVisible(true);
                return;
            default:
                this.activity.setProgressVisible(true);
                return;
        }
    }
}
