/*
 * Listens to an animation's start, end and repeat events without acting on any of them, since
 * every callback body is empty.
 */
package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

/**
 * Final, so these no-op callbacks stay as they are.
 */
public final class SlideUpAnimationListener implements Animation.AnimationListener {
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
