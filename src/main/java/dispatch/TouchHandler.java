package dispatch;

import android.view.MotionEvent;
import android.view.View;

import android.view.ScaleGestureDetector;

import app.zoom.ZoomPanListener;

import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

/**
 * The tools' "hold to compare" touch listener; kind picks the screen (the tree also
 * imports it as app.dispatch.TouchHandler, and Preset's kind 5 as PreviewTouchListener).
 * While the finger is down the screen shows the photo as it came in; on release the edit is back.
 * Kind 2: NeonActivity hides its neon layers. Kind 6: PrismaActivity shows the unstyled photo.
 * Kind 5: PresetActivity hides its filter layer. Kind 8: RemoveObjectsActivity shows the photo before
 * removal (imported there as callbacks.TouchListener). Kind 7 (PresetActivity's zoom layout, also
 * callbacks.TouchListener) is no compare: pinch zooms and a drag pans, as app.zoom.ZoomPanListener does.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final Object target;
    public final int kind;
    private ZoomPanListener zoomPan;

    public TouchHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 7) {
            PresetActivity activity = (PresetActivity) target;
            if (zoomPan == null) {
                zoomPan = new ZoomPanListener(activity.zoomLayout, new ScaleGestureDetector(activity, activity.zoomLayout));
            }
            return zoomPan.onTouch(view, event);
        }
        int action = event.getActionMasked();
        boolean down = action == MotionEvent.ACTION_DOWN;
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (!down && !up) {
            return true;
        }
        if (target instanceof app.bodytools.BodyTool) {
            // Kinds 2, 4, 5 from the Body screen's tools (as callbacks.TouchListener): the image before the tool.
            ((app.bodytools.BodyTool) target).compare(down);
            return true;
        }
        switch (kind) {
            case 2: {
                NeonActivity activity = (NeonActivity) target;
                int visibility = down ? View.INVISIBLE : View.VISIBLE;
                if (activity.backgroundView != null) {
                    activity.backgroundView.setVisibility(visibility);
                }
                if (NeonActivity.foregroundView != null) {
                    NeonActivity.foregroundView.setVisibility(visibility);
                }
                return true;
            }
            case 6: {
                PrismaActivity activity = (PrismaActivity) target;
                if (activity.mainImage != null) {
                    if (down) {
                        activity.mainImage.setImageBitmap(PrismaActivity.selectedBitmap);
                    } else {
                        activity.mainImage.setImageBitmap(activity.bitmap != null ? activity.bitmap : PrismaActivity.selectedBitmap);
                    }
                }
                return true;
            }
            case 5: {
                PresetActivity activity = (PresetActivity) target;
                if (activity.photoEditor != null) {
                    activity.photoEditor.getGLSurfaceView().setAlpha(down ? 0f : 1f);
                }
                return true;
            }
            case 8: {
                RemoveObjectsActivity activity = (RemoveObjectsActivity) target;
                if (RemoveObjectsActivity.sourceBitmap != null && activity.inputBitmap != null) {
                    activity.editorView.setImageSourceUndoRedo(down ? RemoveObjectsActivity.sourceBitmap : activity.inputBitmap);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
