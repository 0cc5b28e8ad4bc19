/*
 * Touch handler for a before and after comparison on the result screen. While a finger is down,
 * the current image is shown in place of the result. Lifting or cancelling restores the result.
 * The mode field is stored, but both switch branches run the same steps.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.ImageResultActivity;

public final class ImageResultTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ImageResultActivity activity;

    public ImageResultTouchListener(ImageResultActivity imageResultActivity, int n) {
        this.mode = n;
        this.activity = imageResultActivity;
    }

    /**
     * Both modes act the same. On press (down), the original replaces the result. On
     * release (up) or cancel, the result returns. Returning true on down is what lets the
     * up event arrive. Other actions return true and change nothing.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = this.mode;
        ImageResultActivity imageResultActivity = this.activity;
        switch (n) {
            default: {
                int action = motionEvent.getAction();
                // getAction() is not masked, so a second finger's events carry pointer-index bits
                // and match neither check, falling through to the final true.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        imageResultActivity.resultPreview.setVisibility(View.VISIBLE);
                        imageResultActivity.currentPreview.setVisibility(View.GONE);
                        return false;
                    }
                } else {
                    imageResultActivity.resultPreview.setVisibility(View.GONE);
                    imageResultActivity.currentPreview.setVisibility(View.VISIBLE);
                }
                return true;
            }
            // Mode 0 falls out of the switch to a copy of the same logic.
            case 0: 
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                imageResultActivity.resultPreview.setVisibility(View.VISIBLE);
                imageResultActivity.currentPreview.setVisibility(View.GONE);
                return false;
            }
        } else {
            imageResultActivity.resultPreview.setVisibility(View.GONE);
            imageResultActivity.currentPreview.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
