package app.photo;

import android.content.res.Resources;

/** Density conversions for code that has no Context at hand (what MotionActivity calls). */
public final class Dimens {
    private Dimens() {
    }

    /** dp to whole pixels at the screen's density. */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
