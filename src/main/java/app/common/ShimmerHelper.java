package app.common;

import android.view.View;

/**
 * The binding of an included shimmer placeholder: it checks the included view and hands it back.
 */
public final class ShimmerHelper {
    private ShimmerHelper() {
    }

    public static View bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return view;
    }
}
