// Fragment of app/gallery/MultiModeTask.java (not a class): the app modes that nothing in the tree
// constructs (3 CollageActivity, 13 and the default branch, TemplateCollageActivity), moved out
// unchanged; their switch cases in the class do nothing.
// (Modes 10 ProDetailsActivity, 4 CollageMakerActivity and 9 PresetActivity are back in the class.)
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

    // from lines 942-946
    private void showTemplateCollageLoading(TemplateCollageActivity templateCollageActivity) {
        super.onPreExecute();
        templateCollageActivity.loadingDialog.show();
    }

    // the switch calls, from doInBackground / onPostExecute / onPreExecute / onProgressUpdate:
    //   3: return this.downloadCollageImage(((String[]) objArr));  onCollageImageLoaded(((CollageActivity) host), ((Bitmap) obj));  showCollageLoading((CollageActivity) host);
            //  13/default: return this.downloadTemplateCollageImage(((String[]) objArr));  onTemplateCollageImageLoaded(((TemplateCollageActivity) host), ((Bitmap) obj));  showTemplateCollageLoading((TemplateCollageActivity) host);

// ---- Moved out by merged3 (hub-cycle landing): modes 7 (ImageResultActivity's save) and 12
// (TemplateBackgroundActivity's demo image), unchanged. Their screens build them, but these bodies name members
// of another version of each screen that the ones in the build lack (ImageResultActivity: isSaved, savingDialog,
// isAiResult, returnAfterSave, isFaceSwapMode, showFaceSwapResult, isUrlMode, aiModel, loadResultFromUrl,
// returnToEditor, closeResult, saveAction, exportSettings, runSaveAction; TemplateBackgroundActivity:
// isImageLoaded, selectLayout, emptyView, addButton, editLayout, bottomBar, replaceMode, useBackground,
// setTemplateImage, setBackgroundImage, hintText). Until they come back the modes do nothing. ----

    /**
     * Clears isSaved first; onResultImageSaved sets it again only after the save finishes. Returns
     * the saved file's absolute path, or null if the helper returned no file.
     */
    private String saveResultImage(ImageResultActivity imageResultActivity, Void[] voids) {
        imageResultActivity.isSaved = false;
        String picturePath;
        File imageFile;
        try {
            Bitmap bitmap = (Bitmap) payload;
            // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device locale.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String fileName = timeStampFormat.format(new Date());
            picturePath = null;
            imageFile = AppUtils.saveBitmapAsJpeg(imageResultActivity, bitmap, fileName, null);
        } catch (IOException ec) {
            // An IOException here propagates out of doInBackground instead of producing a null
            // path.
            throw new RuntimeException(ec);
        }
        return imageFile != null ? imageFile.getAbsolutePath() : picturePath;
    }

    private void dismissOnCancel(ImageResultActivity imageResultActivity) {
        super.onCancelled();
        imageResultActivity.savingDialog.dismiss();
    }

    private void dismissOnCancelWithResult(ImageResultActivity imageResultActivity, String str) {
        super.onCancelled(str);
        imageResultActivity.savingDialog.dismiss();
    }

    private void onResultImageSaved(ImageResultActivity imageResultActivity, String str) {
        super.onPostExecute(str);
        imageResultActivity.savingDialog.dismiss();
        // AI results either show the result in place or leave the screen, depending on
        // returnAfterSave. Other results run the chosen save action, or open the share screen when
        // it is NONE.
        if (imageResultActivity.isAiResult) {
            if (!imageResultActivity.returnAfterSave) {
                imageResultActivity.isSaved = true;
                if (imageResultActivity.isFaceSwapMode()) {
                    imageResultActivity.showFaceSwapResult(AppConfig.faceSwapResult);
                } else if (imageResultActivity.isUrlMode()) {
                    String imageUrl = imageResultActivity.aiModel.getImageUrl();
                    imageResultActivity.loadResultFromUrl(imageUrl);
                }
            } else if (!imageResultActivity.isUrlMode()) {
                imageResultActivity.returnToEditor();
            } else if (imageResultActivity.isUrlMode()) {
                imageResultActivity.finish();
            } else {
                imageResultActivity.closeResult();
            }
        } else {
            imageResultActivity.isSaved = true;
            SaveAction saveAction = imageResultActivity.saveAction;
            // A pending save action replaces opening the share screen.
            if (saveAction != SaveAction.NONE) {
                imageResultActivity.runSaveAction(saveAction, imageResultActivity.exportSettings.selectedFormat);
                return;
            }
            Intent intent = new Intent(imageResultActivity, ShareActivity.class);
            intent.putExtra("path", str);
            intent.putExtra("isResult", true);
            imageResultActivity.startActivity(intent);
        }
    }

    private void onTemplateBackgroundLoaded(TemplateBackgroundActivity templateBackgroundActivity, Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            templateBackgroundActivity.isImageLoaded = true;
            // 8 is View.GONE and 0 is View.VISIBLE.
            templateBackgroundActivity.selectLayout.setVisibility(8);
            templateBackgroundActivity.emptyView.setVisibility(8);
            templateBackgroundActivity.addButton.setVisibility(8);
            templateBackgroundActivity.editLayout.setVisibility(0);
            templateBackgroundActivity.bottomBar.setVisibility(0);
            // Replace mode always targets the background and is consumed by this load. Otherwise
            // useBackground picks background or template.
            if (!templateBackgroundActivity.replaceMode) {
                if (!templateBackgroundActivity.useBackground) {
                    templateBackgroundActivity.setTemplateImage(bitmap);
                } else {
                    templateBackgroundActivity.setBackgroundImage(bitmap);
                }
            } else {
                templateBackgroundActivity.setBackgroundImage(bitmap);
                templateBackgroundActivity.replaceMode = false;
            }
            // Always true here, because isImageLoaded was just set.
            if (templateBackgroundActivity.isImageLoaded) {
                templateBackgroundActivity.hintText.setVisibility(8);
            }
        }
        templateBackgroundActivity.loadingDialog.dismiss();
    }

    private void showTemplateBackgroundLoading() {
        super.onPreExecute();
        ((TemplateBackgroundActivity) this.host).loadingDialog.show();
    }

    private Bitmap downloadTemplateBackgroundImage(String[] url) {
        Bitmap theBitmap;
        try {
            theBitmap = BitmapFactory.decodeStream(new URL((String) payload).openStream());
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // the switch calls, from doInBackground / onCancelled / onCancelled(Object) / onPostExecute / onPreExecute:
    //   7: return this.saveResultImage((ImageResultActivity) host, new Void[0]);  this.dismissOnCancel((ImageResultActivity) this.host);
    //      dismissOnCancelWithResult(((ImageResultActivity) host), ((String) obj));  onResultImageSaved(((ImageResultActivity) host), ((String) obj));
    //  12: return this.downloadTemplateBackgroundImage(strings(objArr));  onTemplateBackgroundLoaded(((TemplateBackgroundActivity) host), ((Bitmap) obj));
    //      showTemplateBackgroundLoading();
