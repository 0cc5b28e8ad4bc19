package common;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

/** Binds the shimmer placeholder of an ad slot. */
public final class ShimmerHelper {
    private ShimmerHelper() {
    }

    public static ShimmerFrameLayout bind(View view) {
        return (ShimmerFrameLayout) view;
    }
}
