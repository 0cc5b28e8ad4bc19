// Fragment of app/gallery/MultiModeTask.java (not a class): the app modes that nothing in the tree
// constructs (3 CollageActivity, 4 CollageMakerActivity, 9 PresetActivity, 13 and the default
// branch, TemplateCollageActivity), moved out unchanged; their switch cases in the class do nothing.
// (Mode 10, ProDetailsActivity, is back in the class on anjlab's BillingProcessor.)
// Each goes back, with its case call, when its screen builds the mode.

import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzlePiece;
import app.filters.FilterSetting;
import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;
import app.editor.tasks.EditorTask;
import app.listeners.MultiCallback;
import app.core.DispatchRunnable;
import app.listeners.BitmapSlotHolder;
import app.listeners.CollageRenderer;
import app.actions.MixedAction;
import app.ads3.AdHelper;
import app.premium.PremiumManager;
import app.result.SaveAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import androidx.viewpager2.widget.ViewPager2;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.TemplateImageCollageModel;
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
import app.config.AppConfig;

    // from lines 194-204
    private Bitmap downloadCollageImage(String[] strArr) {
        Bitmap theBitmap;
        try {
            theBitmap = BitmapFactory.decodeStream(new URL((String) payload).openStream());
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // from lines 205-215
    private Bitmap downloadCollageMakerImage(String[] url) {
        Bitmap theBitmap;
        try {
            theBitmap = BitmapFactory.decodeStream(new URL((String) payload).openStream());
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // from lines 309-357
    /**
     * Applies the filters in list order, each to the previous result, because the output is set
     * back as the image source. Returns the last filtered bitmap, or null for a null or empty
     * list.
     */
    private Bitmap applyPresets(Void[] voids) {
        Bitmap theBitmap = null;
        Bitmap[] bitmapArr = new Bitmap[1];
        bitmapArr[0] = null;
        ArrayList<FilterSetting> filterSettings = (ArrayList<FilterSetting>) payload;
        if (filterSettings != null) {
            for (int i = 0; i < filterSettings.size(); i++) {
                // Reset per entry so the wait below only ends on this entry's output. If the last
                // entry has an empty filter name, the method returns null.
                bitmapArr[0] = null;
                FilterSetting filterSetting = filterSettings.get(i);
                if (!Objects.equals(filterSetting.filterName, "")) {
                    PresetActivity presetActivity = (PresetActivity) host;
                    presetActivity.brushController.setFilterEffect(filterSetting.filterName);
                    String str = filterSetting.intensity;
                    if (!Objects.equals(str, "")) {
                        // Intensity is an integer percent: "75" becomes 0.75. A non-numeric string
                        // throws NumberFormatException.
                        presetActivity.photoEditor.setFilterIntensity(((float) Integer.valueOf(str).intValue()) / 100.0f);
                    }
                    PhotoEditorView photoEditorView = presetActivity.photoEditor;
                    BitmapSlotHolder bitmapSlotHolder = new BitmapSlotHolder(bitmapArr, 4);
                    // 0 is View.VISIBLE. Only then is a capture queued on the GL thread.
                    if (photoEditorView.glSurfaceView.getVisibility() == 0) {
                        GLSurfaceView dest = photoEditorView.glSurfaceView;
                        MultiCallback invocation = new MultiCallback(bitmapSlotHolder, 11);
                        dest.queueEvent(new DispatchRunnable(dest, false, invocation, 13));
                    }
                    // Wait until the GL thread has delivered the filtered bitmap
                    while (bitmapArr[0] == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    presetActivity.photoEditor.setImageSource(bitmapArr[0]);
                }
            }
            theBitmap = bitmapArr[0];
        }
        return theBitmap;
    }

    // from lines 419-429
    private Bitmap downloadTemplateCollageImage(String[] url) {
        Bitmap theBitmap;
        try {
            theBitmap = BitmapFactory.decodeStream(new URL((String) payload).openStream());
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // from lines 602-612
    private void onCollageImageLoaded(CollageActivity collageActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            CollageRenderer renderer = collageActivity.collageRenderer;
            renderer.setPieceBitmap(bitmap, renderer.selectedIndex);
        } else {
            Toast.makeText(collageActivity, collageActivity.getString(R.string.something_went_wrong), 0).show();
        }
        collageActivity.loadingDialog.dismiss();
    }

    // from lines 613-659
    private void onCollageMakerImageLoaded(CollageMakerActivity collageMakerActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            Bitmap createBitmap2;
            // With a stored transform, the piece shows the transformed bitmap and the entry keeps
            // the original as its second drawable. Without one, both slots hold the same drawable.
            if (collageMakerActivity.editedImagePath != null || collageMakerActivity.primaryTransform != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                if (!collageMakerActivity.usePrimaryTransform) {
                    createBitmap2 = collageMakerActivity.applyTransform(bitmap, collageMakerActivity.secondaryTransform);
                } else {
                    createBitmap2 = collageMakerActivity.applyTransform(bitmap, collageMakerActivity.primaryTransform);
                }
                collageMakerActivity.setEditingMode(false);
                // The index must be read while handlingPiece is still set, because it is cleared a
                // few steps later.
                int c0 = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.handlingPiece);
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(collageMakerActivity.getResources(), createBitmap2);
                collageMakerActivity.pieceBitmaps.set(c0, new PieceBitmapEntry(bitmapDrawable2, bitmapDrawable));
                ((PuzzlePiece) collageMakerActivity.puzzleView.getPuzzlePieces().get(c0)).setDrawable(bitmapDrawable2);
                collageMakerActivity.puzzleView.getPuzzlePieces();
                collageMakerActivity.puzzleView.replaceHandlingBitmap(createBitmap2);
                collageMakerActivity.puzzleView.setHandlingPiece(null);
                collageMakerActivity.puzzleView.setPreviousHandlingPiece(null);
                collageMakerActivity.puzzleView.invalidate();
                CollageMakerActivity.refreshPieces(collageMakerActivity);
            } else {
                new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                collageMakerActivity.setEditingMode(false);
                int c02 = collageMakerActivity.indexOfPiece(collageMakerActivity.puzzleView.handlingPiece);
                BitmapDrawable bitmapDrawable4 = new BitmapDrawable(collageMakerActivity.getResources(), bitmap);
                ((PuzzlePiece) collageMakerActivity.puzzleView.getPuzzlePieces().get(c02)).setDrawable(bitmapDrawable4);
                collageMakerActivity.pieceBitmaps.set(c02, new PieceBitmapEntry(bitmapDrawable4, bitmapDrawable4));
                collageMakerActivity.puzzleView.getPuzzlePieces();
                collageMakerActivity.puzzleView.replaceHandlingBitmap(bitmap);
                collageMakerActivity.puzzleView.setHandlingPiece(null);
                collageMakerActivity.puzzleView.setPreviousHandlingPiece(null);
                collageMakerActivity.puzzleView.invalidate();
                CollageMakerActivity.refreshPieces(collageMakerActivity);
            }
        } else {
            Toast.makeText(collageMakerActivity, R.string.something_went_wrong, 0).show();
        }
        collageMakerActivity.loadingDialog.dismiss();
    }

    // from lines 732-750
    /**
     * A null result only hides the loading view.
     */
    private void onPresetsApplied(PresetActivity presetActivity, Bitmap bitmap) {
        if (bitmap != null) {
            if (presetActivity.isPrepared) {
                presetActivity.isPrepared = false;
                presetActivity.watermarkView.setVisibility(0);
                if (!PremiumManager.isPremium() && presetActivity.removeWatermark && AppUtils.isBannerShown) {
                    presetActivity.removeWatermark = false;
                }
            }
            presetActivity.photoEditor.setImageSource(bitmap);
            // The bitmap already has the filters applied, so the live filter effect is cleared.
            presetActivity.photoEditor.setFilterEffect("");
        }
        presetActivity.setLoadingVisible(false);
    }

    // from lines 815-829
    private void onTemplateCollageImageLoaded(TemplateCollageActivity templateCollageActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            ((TemplateImageCollageModel) templateCollageActivity.collageImages.get(templateCollageActivity.collageRenderer.selectedIndex)).setUrl((String) payload);
            ArrayList collageImages = templateCollageActivity.collageImages;
            ((TemplateImageCollageModel) collageImages.get(templateCollageActivity.collageRenderer.selectedIndex)).setBitmap(bitmap);
            ((TemplateImageCollageModel) collageImages.get(templateCollageActivity.collageRenderer.selectedIndex)).setDemo(true);
            CollageRenderer renderer = templateCollageActivity.collageRenderer;
            renderer.setPieceBitmap(bitmap, renderer.selectedIndex);
        } else {
            Toast.makeText(templateCollageActivity, templateCollageActivity.getString(R.string.something_went_wrong), 0).show();
        }
        templateCollageActivity.loadingDialog.dismiss();
    }

    // from lines 900-904
    private void showCollageLoading(CollageActivity collageActivity) {
        super.onPreExecute();
        collageActivity.loadingDialog.show();
    }

    // from lines 905-909
    private void showCollageMakerLoading(CollageMakerActivity collageMakerActivity) {
        super.onPreExecute();
        collageMakerActivity.loadingDialog.show();
    }

    // from lines 928-931
    private void showPresetLoading() {
        ((PresetActivity) host).setLoadingVisible(true);
    }

    // from lines 942-946
    private void showTemplateCollageLoading(TemplateCollageActivity templateCollageActivity) {
        super.onPreExecute();
        templateCollageActivity.loadingDialog.show();
    }

    // the switch calls, from doInBackground / onPostExecute / onPreExecute / onProgressUpdate:
    //   3: return this.downloadCollageImage(((String[]) objArr));  onCollageImageLoaded(((CollageActivity) host), ((Bitmap) obj));  showCollageLoading((CollageActivity) host);
    //   4: return this.downloadCollageMakerImage(((String[]) objArr));  onCollageMakerImageLoaded(((CollageMakerActivity) host), ((Bitmap) obj));  showCollageMakerLoading((CollageMakerActivity) host);
    //   9: return this.applyPresets(((Void[]) objArr));  onPresetsApplied(((PresetActivity) host), ((Bitmap) obj));  showPresetLoading();
    //  13/default: return this.downloadTemplateCollageImage(((String[]) objArr));  onTemplateCollageImageLoaded(((TemplateCollageActivity) host), ((Bitmap) obj));  showTemplateCollageLoading((TemplateCollageActivity) host);
