/*
 * Animation listener whose start, repeat and end callbacks take no action for any mode. Each
 * callback only copies the mode into a local variable and returns, so attaching it leaves an
 * animation's behaviour unchanged.
 */
package app.listeners;

import android.view.animation.Animation;

public final class NoOpAnimationListener implements Animation.AnimationListener {
    /**
     * Set once by the constructor. Any int is accepted, and no value changes what the callbacks
     * do.
     */
    public final int mode;

    public NoOpAnimationListener(int mode) {
        this.mode = mode;
    }

    private final void onEndMode0(Animation animation) {
    }

    private final void onRepeatMode0(Animation animation) {
    }

    private final void onStartMode0(Animation animation) {
    }

    private final void onEndMode1(Animation animation) {
    }

    private final void onRepeatMode1(Animation animation) {
    }

    private final void onStartMode1(Animation animation) {
    }

    private final void onEndMode2(Animation animation) {
    }

    private final void onRepeatMode2(Animation animation) {
    }

    private final void onStartMode2(Animation animation) {
    }

    private final void onEndMode3(Animation animation) {
    }

    private final void onRepeatMode3(Animation animation) {
    }

    private final void onStartMode3(Animation animation) {
    }

    private final void onEndMode4(Animation animation) {
    }

    private final void onRepeatMode4(Animation animation) {
    }

    private final void onStartMode4(Animation animation) {
    }

    private final void onEndMode5(Animation animation) {
    }

    private final void onRepeatMode5(Animation animation) {
    }

    private final void onStartMode5(Animation animation) {
    }

    private final void onEndMode6(Animation animation) {
    }

    private final void onRepeatMode6(Animation animation) {
    }

    private final void onStartMode6(Animation animation) {
    }

    private final void onEndMode7(Animation animation) {
    }

    private final void onRepeatMode7(Animation animation) {
    }

    private final void onStartMode7(Animation animation) {
    }

    private final void onEndMode8(Animation animation) {
    }

    private final void onRepeatMode8(Animation animation) {
    }

    private final void onStartMode8(Animation animation) {
    }

    private final void onEndMode9(Animation animation) {
    }

    private final void onRepeatMode9(Animation animation) {
    }

    private final void onStartMode9(Animation animation) {
    }

    /**
     * Nothing happens when the animation ends, so any follow-up work has to be attached elsewhere.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
    }

    /**
     * A repeating animation gets no per-cycle handling from this listener.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    /**
     * The start of the animation triggers no setup here.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
