/*
 * Scroll listener for the home screen that shows or hides the featured container, depending on
 * whether the top templates list is visible within the scroll view's bounds. When the list comes
 * into view, the container fades to transparent over 500 ms. When the list leaves view and the
 * container is gone, it reappears at half opacity and animates up to full over 300 ms.
 */
package app.listeners;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.animation.AnimatorListenerCallback;
import app.animation.AnimatorUpdateCallback;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HomeNewActivity activity;

    public HomeScrollListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onScrollChanged() {
        HomeNewActivity homeNewActivity = this.activity;
        // Nothing happens until the scroll view exists, since its hit rectangle is the basis of
        // the visibility test.
        if (homeNewActivity.scrollView != null) {
            Rect rect = new Rect();
            homeNewActivity.scrollView.getHitRect(rect);
            // The rect starts as the scroll view's hit rect and is overwritten by
            // getLocalVisibleRect, whose return value is whether any part of the list is visible.
            if (homeNewActivity.topTemplatesRecycler.getLocalVisibleRect(rect)) {
                // The fade starts only from VISIBLE, and the listener handles the end of the
                // fade.
                if (homeNewActivity.featuredContainer.getVisibility() == View.VISIBLE) {
                    homeNewActivity.featuredContainer.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerCallback(this, 10));
                }
            } else if (homeNewActivity.featuredContainer.getVisibility() == View.GONE) {
                homeNewActivity.featuredContainer.setAlpha(0.5f);
                homeNewActivity.featuredContainer.setVisibility(View.VISIBLE);
                homeNewActivity.featuredContainer.requestLayout();
                ValueAnimator ofObject = ValueAnimator.ofObject(new FloatEvaluator(), new Object[]{Float.valueOf(0.5f), Float.valueOf(1.0f)});
                ofObject.addUpdateListener(new AnimatorUpdateCallback(this, 4));
                ofObject.setDuration(300);
                ofObject.start();
            }
        }
    }
}
