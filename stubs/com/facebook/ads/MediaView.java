// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk), not served here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaViewListener listener;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(MediaViewListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }
}
