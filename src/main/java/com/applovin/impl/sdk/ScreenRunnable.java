package com.applovin.impl.sdk;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.activities.SplashScreenActivity;

/**
 * The app's own runnable that the minifier put in AppLovin's package.
 * Kind 29 goes on from the older splash to its splash ad. Kinds 27 (Preset) and 28 (RemoveObjects),
 * posted after the photo is set, fit the editor view to its render viewport and show it, as the
 * editor's PhotoEditorLayoutRunnable kind 0 does. Kinds 24 (HomeActivity) and 25 (HomeNewActivity),
 * posted after a camera capture: the new photo is announced to the media store. Kind 23
 * (BillingActivity, the paywall video's download failed): the poster shows instead of the video.
 */
public final class ScreenRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public ScreenRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23: {
                BillingActivity activity = (BillingActivity) target;
                activity.posterView.setVisibility(View.VISIBLE);
                activity.videoView.setVisibility(View.GONE);
                return;
            }
            case 24:
                ((HomeActivity) target).photoHelper.scanMediaFile();
                return;
            case 25:
                ((HomeNewActivity) target).photoPicker.scanMediaFile();
                return;
            case 27: {
                PresetActivity activity = (PresetActivity) target;
                fit(activity, activity.photoEditor, activity.zoomLayout.getHeight());
                return;
            }
            case 28: {
                RemoveObjectsActivity activity = (RemoveObjectsActivity) target;
                fit(activity, activity.editorView, activity.zoomContainer.getHeight());
                return;
            }
            case 29:
                ((SplashScreenActivity) target).showSplashAd();
                return;
            default:
        }
    }

    /**
     * The editor view at the screen's width with the viewport's ratio, or at the available height
     * when that is too tall; centred, then shown.
     */
    private static void fit(android.app.Activity activity, PhotoEditorView view, int availableHeight) {
        try {
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            float viewportWidth = view.getGLSurfaceView().getRenderViewport().width;
            float viewportHeight = view.getGLSurfaceView().getRenderViewport().height;
            int scaledHeight = (int) (size.x * viewportHeight / viewportWidth);
            RelativeLayout.LayoutParams params;
            if (scaledHeight <= availableHeight) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new RelativeLayout.LayoutParams((int) (availableHeight * viewportWidth / viewportHeight), RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
