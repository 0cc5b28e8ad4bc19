package actions;

import android.graphics.Bitmap;
import android.view.View;

import app.editor.tools.AppUtils;
import app.touch.ValueCallback;

import com.caltetix.photo.editor.activities.DripActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

/**
 * One callback class for several screens; kind picks the screen (tools2 wrote kinds 27 and 28; the
 * tree also imports it as callbacks.ActionRunnable, app.actions.ActionRunnable and
 * app.action.ActionRunnable).
 * Kind 27: the cut-out tool's segmentation is done: the foreground goes to the screen as a Base64
 * PNG (ValueCallback.onTextChanged), or the screen hears of the failure (onIndexChanged).
 * Kind 28: the drip tool's segmentation is done: the foreground becomes the drip subject.
 * Kinds 5 (gallery), 20 (body sliders), 24 (AI reward) and 29 (HSL) belong to other screens.
 */
public final class ActionRunnable implements OnSuccessListener<MLImageSegmentation> {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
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
}
