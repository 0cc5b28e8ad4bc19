package actions;

import android.graphics.Bitmap;
import android.view.View;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.touch.ValueCallback;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.HSlActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;
import com.caltetix.photo.editor.utils.StartPointSeekBar;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import controls.AdjustListener;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * One callback class for several screens; kind picks the screen (the tree also imports it as
 * callbacks.ActionRunnable, app.actions.ActionRunnable and app.action.ActionRunnable).
 * Kind 29: the HSL tool's saturation bar re-filters the photo with the selective-colour filter of
 * the channel picked in the radio group.
 * Kind 27: the cut-out tool's segmentation is done: the foreground goes to the screen as a Base64
 * PNG (ValueCallback.onTextChanged), or the screen hears of the failure (onIndexChanged).
 * Kind 28: the drip tool's segmentation is done: the foreground becomes the drip subject.
 * Kind 5: the album picker's NEXT, after the ad. Kind 20: the body hips tool's slider.
 * Kind 24 (AI reward) belongs to another screen.
 */
public final class ActionRunnable implements AdjustListener, OnSuccessListener<MLImageSegmentation>, app.touch.AdCallback,
        StartPointSeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    // Kind 5: the picked GalleryImageItemModel.
    public Object payload;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public ActionRunnable(int kind, Object target, Object payload) {
        this(target, kind);
        this.payload = payload;
    }

    @Override
    public void onValueChanged() {
        if (kind != 29) return;
        HSlActivity activity = (HSlActivity) target;
        int checked = activity.modeGroup.getCheckedRadioButtonId();
        String prefix;
        if (checked == R.id.red) prefix = "@selcolor red(";
        else if (checked == R.id.green) prefix = "@selcolor green(";
        else if (checked == R.id.blue) prefix = "@selcolor blue(";
        else if (checked == R.id.magenta) prefix = "@selcolor magenta(";
        else if (checked == R.id.yellow) prefix = "@selcolor yellow(";
        else if (checked == R.id.cyan) prefix = "@selcolor cyan(";
        else if (checked == R.id.white) prefix = "@selcolor white(";
        else return;
        StringBuilder config = new StringBuilder(prefix);
        ScreenHelpers.appendSeekBarValue(activity.hueSeekBar, 100f, config, ",");
        ScreenHelpers.appendSeekBarValue(activity.saturationSeekBar, 100f, config, ",");
        ScreenHelpers.appendSeekBarValue(activity.lightnessSeekBar, 100f, config, ",");
        String effect = ScreenHelpers.appendSeekBarValueAndGet(activity.lightnessSeekBar, 100f, config, ")");
        // The preview is captured once, so each change filters the first capture, not the last result.
        if (activity.resultBitmap == null) {
            activity.resultBitmap = activity.captureView(activity.previewImage);
        }
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(activity.resultBitmap, effect, activity.hueSeekBar.getProgressFloat() / 200f);
        activity.previewImage.setImageBitmap(filtered);
    }

    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        Bitmap foreground = segmentation == null ? null : segmentation.getForeground();
        switch (kind) {
            case 27: {
                ValueCallback screen = (ValueCallback) target;
                if (foreground == null) {
                    screen.onIndexChanged(0);
                } else {
                    screen.onTextChanged(AppUtils.bitmapToBase64(foreground));
                }
                return;
            }
            case 28: {
                DripActivity activity = (DripActivity) target;
                if (foreground != null) {
                    activity.cutoutBitmap = foreground;
                    activity.subjectImage.setImageBitmap(foreground);
                }
                if (activity.loadingAnimation != null) {
                    activity.loadingAnimation.setVisibility(View.GONE);
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("kind " + kind + " is not written yet");
        }
    }

    // ai: kind 24, the AI processing screen's reward step (target: its AiProcessingRewardListener).
    // Whether the rewarded ad was watched (onAdFinished) or none could be shown, the generation then starts.
    @Override
    public void onAdClosed() {
        if (kind == 24) {
            ((app.listeners.AiProcessingRewardListener) target).activity.startProcessing();
        }
    }

    // Kind 20, the body screen's hips slider: the tool redraws for the new value.
    @Override
    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
        if (kind == 20) {
            ((app.bodytools.HipsTool) target).onValueChange(value);
        }
    }

    // Kind 5, the album picker's NEXT: once the interstitial is over, the picked image goes to
    // the screen's module (or back to the caller for ACTIVITY_RESULT).
    @Override
    public void onAdFinished() {
        if (kind == 24) {
            ((app.listeners.AiProcessingRewardListener) target).activity.startProcessing();
        } else if (kind == 5) {
            GalleryAlbumItemActivity activity = (GalleryAlbumItemActivity) target;
            ToolRouter.openEditorFromGallery(activity, (GalleryImageItemModel) payload, activity.module, activity.imageUrl, activity.toolIndex);
        }
    }
}
