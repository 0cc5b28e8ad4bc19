package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

/**
 * Every callback is empty; slideDown attaches it, but it does nothing.
 */
public final class SlideDownAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
