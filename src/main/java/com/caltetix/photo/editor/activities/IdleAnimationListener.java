/*
 * Implements Animation.AnimationListener with empty callbacks, so an animation using it does
 * nothing on start, end or repeat.
 */
package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

public final class IdleAnimationListener implements Animation.AnimationListener {
    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
