package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.listeners.HomeScrollListener;

/**
 * The end of an animation, by kind. Kind 10 is
 * the home's featured row fading out while the top templates scroll into view: once the fade ends
 * the row is taken out of the layout.
 */
public final class AnimatorListenerCallback extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public AnimatorListenerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 10) {
            ((HomeScrollListener) owner).activity.featuredContainer.setVisibility(View.GONE);
        }
    }
}
