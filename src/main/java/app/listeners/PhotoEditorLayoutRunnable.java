/*
 * Runs deferred layout work on the photo editor screen, picked by mode. Mode 0 sizes the editor
 * view to the aspect ratio of the GL render viewport inside the zoom layout, then applies any
 * pending filter, overlay or sticker position. Any other mode ends brush drawing: it turns drawing
 * mode off, swaps the paint panel for the main tool list, and merges the brush strokes into the
 * current bitmap. It then clears the brush views and schedules a layout refresh. Both modes finish
 * by calling setProgressVisible(false).
 */
package app.listeners;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import app.sticker.BrushView;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;

public final class PhotoEditorLayoutRunnable implements Runnable {

    public final int mode;
    public final PhotoEditorActivity activity;
    public PhotoEditorLayoutRunnable(PhotoEditorActivity activity, int mode) { this.mode = mode; this.activity = activity; }
    public void run() {
        PhotoEditorActivity activity = this.activity;

        switch (mode) {
            case 0:
                // Fit the editor view to the screen width, or to the available height if it would be too tall
                try {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    // This is the zoom layout's measured height, so it is 0 before layout; then
                    // the height check fails and the else branch computes a width of 0.
                    int availableHeight = activity.zoomLayout.getHeight();
                    int viewportWidth = activity.photoEditorView.getGLSurfaceView().getRenderViewport().width;
                    float viewportHeight = (float)activity.photoEditorView.getGLSurfaceView().getRenderViewport().height;
                    // A zero viewport width does not throw: the float division gives infinity,
                    // which casts to Integer.MAX_VALUE, so the else branch is taken.
                    float viewportWidthF = (float)viewportWidth;
                    // Example: a screen 1080 wide and a viewport of 1000x1500 give 1080*1500/1000
                    // = 1620. With 1500 available, 1620 > 1500, so the else branch runs.
                    int scaledHeight = (int)((float)screenWidth * viewportHeight / viewportWidthF);
                    // Fits by width: full width, height wrapping the content, centered.
                    if (scaledHeight <= availableHeight) {
                        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        activity.photoEditorView.setLayoutParams(params);
                        activity.photoEditorView.setVisibility(View.VISIBLE);
                    } else {
                        // With the same numbers, 1500*1000/1500 = 1000 wide by the full height,
                        // centered, which keeps the viewport's 2:3 shape.
                        int scaledWidth = (int)((float)availableHeight * viewportWidthF / viewportHeight);
                        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(scaledWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        activity.photoEditorView.setLayoutParams(params);
                        activity.photoEditorView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Apply an item selection that was requested when the editor was opened
                if (activity.hasPendingItem && activity.pendingItemType.equalsIgnoreCase("filter")) {
                    // pendingItemPosition must be a valid index for both the tab layout and the
                    // list.
                    activity.filterTabLayout.getTabAt(activity.pendingItemPosition).select();
                    activity.filterRecycler.scrollToPosition(activity.pendingItemPosition);
                    activity.hasPendingItem = false;
                    // Reset so a later run does not reuse the old position.
                    activity.pendingItemPosition = 0;
                }

                if (activity.hasPendingItem && activity.pendingItemType.equalsIgnoreCase("overlay")) {
                    activity.effectTabLayout.getTabAt(activity.pendingItemPosition).select();
                    activity.overlayRecycler.scrollToPosition(activity.pendingItemPosition);
                    activity.hasPendingItem = false;
                    activity.pendingItemPosition = 0;
                }

                if (activity.hasPendingItem && activity.pendingItemType.equalsIgnoreCase("sticker")) {
                    RecyclerTabLayout tabLayout = activity.categoryTabLayout;
                    int position = activity.pendingItemPosition;
                    // With a ViewPager attached, the page is switched without animation and the
                    // tabs scroll to the page the pager actually selected, which ViewPager clamps
                    // to its range. Without one, the tabs scroll to the raw position.
                    if (tabLayout.viewPager != null) {
                        tabLayout.viewPager.setCurrentItem(position, false);
                        tabLayout.scrollToTab(tabLayout.viewPager.getCurrentItem());
                    } else {
                        tabLayout.scrollToTab(position);
                    }

                    activity.categoryTabLayout.scrollToTab(activity.pendingItemPosition);
                    activity.hasPendingItem = false;
                    activity.pendingItemPosition = 0;
                }

                // Runs even when the sizing step failed, so the progress indicator is always
                // hidden.
                activity.setProgressVisible(false);
                return;
            default:
                activity.editorPresenter.setBrushDrawingMode(false);
                activity.slideDown(activity.paintPanelLayout);
                activity.slideUp(activity.mainToolRecycler);
                activity.attachCanvasToBottomGuideline();
                PhotoEditorView photoEditorView = activity.photoEditorView;
                // drawOnBitmap renders the strokes over the current bitmap, and the result becomes
                // the new image source. The brush views are cleared only after this, so the
                // strokes are merged before they are removed.
                photoEditorView.setImageSource(activity.editorPresenter.brushDrawingView.drawOnBitmap(photoEditorView.getCurrentBitmap()));
                activity.editorPresenter.clearBrushAllViews();
                activity.setProgressVisible(false);
                activity.scheduleLayoutRefresh();
                return;
        }
    }
}
