package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * The app's touch listener for plain touch layers, which the minifier moved into this package (the
 * tree calls only kind 3). Kind 3: the BgBlur screen's touch layer over the photo takes every touch,
 * so none reaches the views beneath it. Other kinds pass the touch on.
 */
public final class TouchLayerListener implements View.OnTouchListener {
    public final int kind;

    public TouchLayerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 3:
                return true;
            default:
                return false;
        }
    }
}
