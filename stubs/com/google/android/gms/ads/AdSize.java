// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return width == FULL_WIDTH ? m.widthPixels : Math.round(width * m.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return height == AUTO_HEIGHT ? m.heightPixels : Math.round(height * m.density);
    }

    /** Inline adaptive: the given width, a height up to maxHeight (dp). */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // This stub fixes the height at maxHeight, or 50 dp if maxHeight is lower, while the real
        // SDK picks the height itself, no more than maxHeight.
        return new AdSize(width, Math.max(50, maxHeight));
    }

    /** Anchored adaptive: about 15% of the screen height, between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(m.heightPixels / m.density);
        return new AdSize(width, Math.min(90, Math.max(50, Math.round(screenHeightDp * 0.15f))));
    }

    @Override
    public String toString() { return width + "x" + height + "_as"; }
}
