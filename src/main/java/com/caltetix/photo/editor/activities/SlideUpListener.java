/*
 * Listens to an Android view animation and leaves its start, end and repeat callbacks empty, so
 * the animation plays with no extra effect.
 */
package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

public final class SlideUpListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
