package com.applovin.impl.sdk;

import com.caltetix.photo.editor.activities.SplashScreenActivity;

/**
 * The app's own runnable that the minifier put in AppLovin's package (written from its caller,
 * the older splash's remote-config completion in app.listeners.CallbackDispatcher). Kind 29 goes
 * on from the older splash to its splash ad.
 */
public final class u_2 implements Runnable {
    private final Object target;
    private final int kind;

    public u_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 29) {
            ((SplashScreenActivity) target).showSplashAd();
        }
    }
}
