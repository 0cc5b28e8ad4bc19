package com.caltetix.photo.editor.activities;

import android.view.animation.Animation;

/**
 * Every callback is empty, so attaching this listener adds no behaviour.
 */
public final class SlideUpAnimationListener implements Animation.AnimationListener {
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
