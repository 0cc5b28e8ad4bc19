package app.animation;

import android.animation.ValueAnimator;

import app.listeners.HomeScrollListener;

/**
 * Each frame of a value animation, by kind.
 * Kind 4 is the home's featured row fading back in: the animated value is its alpha.
 */
public final class AnimatorUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public AnimatorUpdateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            ((HomeScrollListener) owner).activity.featuredContainer.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
