/*
 * A ViewFlipper that, if detaching from its window throws an IllegalArgumentException, stops the
 * flipping instead of letting the exception propagate.
 */
package com.caltetix.photo.editor.collage.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper {

    public CustomViewFlipper(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
