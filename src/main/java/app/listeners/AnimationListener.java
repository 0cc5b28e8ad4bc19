/*
 * Hides a template screen's intro animation view once the animation ends, but only if a photo has
 * already been picked; target is the screen itself and kind says which screen class it is.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

/**
 * The intro animation of the template screens (kind 0 TemplateBackground, 1 TemplateBg,
 * 2 TemplateBgFrame): once it has played, it steps aside for the picked photo.
 */
public final class AnimationListener implements Animator.AnimatorListener {
    public final Object target;
    public final int kind;

    public AnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kind chooses the cast: 0 and 1 are named, and every other kind is treated as
        // TemplateBgFrameActivity, so a target of another type throws ClassCastException here.
        switch (kind) {
            case 0: {
                TemplateBackgroundActivity activity = (TemplateBackgroundActivity) target;
                // If no photo is picked yet, the animation view stays visible after the animation
                // ends.
                if (activity.imageSelected) activity.animationView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                TemplateBgActivity activity = (TemplateBgActivity) target;
                if (activity.imageSelected) activity.animationView.setVisibility(View.GONE);
                break;
            }
            default: {
                TemplateBgFrameActivity activity = (TemplateBgFrameActivity) target;
                if (activity.imageSelected) activity.scanAnimationView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
