/*
 * Gives every animation callback an empty body, so an animation using this listener ignores its
 * start, end and repeat events.
 */
package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

public final class NoOpAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
