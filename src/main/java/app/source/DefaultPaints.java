package app.source;

import android.graphics.Paint;

/**
 * This is one shared, mutable Paint; any change to it affects every user.
 */
public abstract class DefaultPaints {
    // ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG
    public static final Paint paint = new Paint(3);
}
