/*
 * Routes several unrelated callbacks through one object that holds an untyped target and casts it
 * as each callback needs. A position pick resets the activity's opacity seek bar and pick mode, a
 * toggle applies a mask and frame or dismisses the fragment, and the ad callbacks toast or mark an
 * item toggled on.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import app.adapters.OnPositionSelectedListener;
import app.adapters.StickerClickListener;
import app.editor.fragments.SquareFragment;
import app.editor.tools.AppUtils;
import app.graphics.BitmapPair;
import app.touch.AdCallback;
import app.touch.BooleanCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;


public final class MultiCallbackHandler implements OnPositionSelectedListener, AdCallback, BooleanCallback {

    /**
     * Each callback casts this to a different type, so an instance must be built with the type its
     * invoked callback expects or the cast throws ClassCastException.
     */
    public final Object target;

    public MultiCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onPositionSelected(int style) {
        TemplateBgFrameActivity activity = (TemplateBgFrameActivity) target;
        // The canvas is captured first, then the seek bar range becomes 0 to 200 with progress at
        // the midpoint 100.
        activity.captureCanvas();
        activity.opacitySeekBar.setMax(200);
        activity.opacitySeekBar.setProgress(100);

        // Styles 0 to 4 map to pick modes 2 to 6, so style 3 gives pickMode 5; any other style
        // leaves pickMode unchanged.
        if (style == 0) {
            activity.pickMode = 2;
        } else if (style == 1) {
            activity.pickMode = 3;
        } else if (style == 2) {
            activity.pickMode = 4;
        } else if (style == 3) {
            activity.pickMode = 5;
        } else if (style == 4) {
            activity.pickMode = 6;
        }
    }

    @Override
    public void onToggle(boolean enabled) {
        SquareFragment frag = (SquareFragment) target;

        if (enabled) {
            Bitmap mask = AppUtils.loadAssetBitmap(frag.getContext(), "splash/mask_1.webp");
            Bitmap overlay = AppUtils.loadAssetBitmap(frag.getContext(), "splash/frame_1.webp");
            BitmapPair pair = new BitmapPair(mask, overlay);
            frag.squareView.applyMaskFrame(pair);
            frag.squareView.refreshDrawableState();
            frag.squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            frag.dismiss();
            // A detached fragment returns null from getContext, so the toast is skipped then.
            if (frag.getContext() != null) {
                String message = frag.getContext().getResources().getString(R.string.access_needed_summary);
                Toast.makeText(frag.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAdClosed() {
        StickerClickListener listener = (StickerClickListener) target;
        String message = "Ad not available";
        Toast.makeText(listener.owner.owner.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFinished() {
        StickerClickListener parent = (StickerClickListener) target;
        // Reports the owner's position as toggled on once the ad finishes.
        parent.owner.owner.listener.onItemToggled(parent.owner.position, true);
    }
}
