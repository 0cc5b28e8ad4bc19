// Fragment of app/gallery/MultiModeTask.java (not a class): the app modes that nothing in the tree
// constructs (3 CollageActivity, 13 and the default branch, TemplateCollageActivity), moved out
// unchanged; their switch cases in the class do nothing.
// (Modes 10 ProDetailsActivity, 4 CollageMakerActivity and 9 PresetActivity are back in the class.)
// Each goes back, with its case call, when its screen builds the mode.
// Mode 7 (ImageResultActivity's save) is back in the class; only the pieces of its post-save step
// that name another version of the screen (isAiResult, showFaceSwapResult, isUrlMode, exportSettings)
// stay below.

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
        try (InputStream in = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // from lines 419-429
    private Bitmap downloadTemplateCollageImage(String[] url) {
        Bitmap theBitmap;
        try (InputStream in = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(in);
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

// ---- Moved out: modes 7 (ImageResultActivity's save; now back in the
// class but for the pieces of its post-save step below) and 12
// (TemplateBackgroundActivity's demo image), unchanged. Their screens build them, but these bodies name members
// of another version of each screen that the ones in the build lack (ImageResultActivity: isSaved, savingDialog,
// isAiResult, returnAfterSave, isFaceSwapMode, showFaceSwapResult, isUrlMode, aiModel, loadResultFromUrl,
// returnToEditor, closeResult, saveAction, exportSettings, runSaveAction; TemplateBackgroundActivity:
// isImageLoaded, selectLayout, emptyView, addButton, editLayout, bottomBar, replaceMode, useBackground,
// setTemplateImage, setBackgroundImage, hintText). Until they come back the modes do nothing. ----

    // Mode 7 is back in the class on the screen's members (isSaved -> isSaving, savingDialog ->
    // loadingDialog, returnAfterSave -> saveRequested, saveAction/SaveAction.NONE ->
    // pendingTool/ToolType.NONE, runSaveAction(...) -> openTool(pendingTool, toolAdapter.selectedPosition),
    // returnToEditor -> openEditor), with the isAiResult test dropped (the two sides joined on
    // saveRequested). What stays here has no place in this screen: the AI side's in-place result
    // (isFaceSwapMode -> isFaceSwap, showFaceSwapResult; isUrlMode, aiModel -> faceSwapModel,
    // loadResultFromUrl -> fetchUrl), its finish/closeResult for URL mode, and exportSettings.
    // The original step, whole, for reference (SaveAction is app.result.SaveAction, which is in no tree):
    private void onResultImageSaved(ImageResultActivity imageResultActivity, String str) {
        super.onPostExecute(str);
        imageResultActivity.savingDialog.dismiss();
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
        try (InputStream in = new URL((String) payload).openStream()) {
            theBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            theBitmap = null;
        }
        return theBitmap;
    }

    // the switch calls, from doInBackground / onPostExecute / onPreExecute:
    //  12: return this.downloadTemplateBackgroundImage(strings(objArr));  onTemplateBackgroundLoaded(((TemplateBackgroundActivity) host), ((Bitmap) obj));
    //      showTemplateBackgroundLoading();
