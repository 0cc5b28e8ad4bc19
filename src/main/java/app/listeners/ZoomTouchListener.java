package app.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.views.ZoomLayout;

import app.zoom.ZoomPanListener;

/**
 * Touch listener for PhotoEditorActivity.
 * Mode 0 installs the pan/pinch handling on the ZoomLayout, mode 1 shows the
 * original image while pressed, any other mode hides the tool overlay.
 */
public final class ZoomTouchListener implements View.OnTouchListener {

    public final int mode;
    public final PhotoEditorActivity activity;

    public ZoomTouchListener(PhotoEditorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                // ZoomLayout pan/pinch listener
                ZoomLayout z = this.activity.zoomLayout;
                final PhotoEditorActivity a = this.activity;


                // The ZoomLayout is the scale listener for its own detector.
                ScaleGestureDetector detector = new ScaleGestureDetector(a, z);

                // Installs a new ZoomPanListener on the ZoomLayout on every touch this listener
                // receives; false leaves this event unconsumed.
                z.setOnTouchListener(new ZoomPanListener(z, detector));

                return false;
            }

            case 1: {
                // previewImageView compare listener
                int action = event.getAction();
                PhotoEditorActivity a = this.activity;


                // The original preview replaces the result while the
                // finger is down.
                if (action == MotionEvent.ACTION_DOWN) {
                    a.resultImageView.setVisibility(View.GONE);
                    a.previewImageView.setVisibility(View.VISIBLE);
                    // pressed

                    return true;
                }

                // On release or cancel the result view comes back.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    a.resultImageView.setVisibility(View.VISIBLE);
                    a.previewImageView.setVisibility(View.GONE);
                    return false;
                }
                // Other actions return true so the rest of the gesture keeps arriving here.
                return true;
            }

            default: {
                // hide the tool overlay on touch
                PhotoEditorActivity a = this.activity;



                // Slides the overlay down only while it is visible; returning false lets the touch
                // continue to the view.
                if (a.subToolsLayout.getVisibility() == View.VISIBLE) {
                    a.slideDown(a.subToolsLayout);
                }

                return false;
            }
        }
    }
}
