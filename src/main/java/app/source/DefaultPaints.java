/*
 * One static Paint, anti-aliased and bitmap-filtered, shared by every user.
 */
package app.source;

import android.graphics.Paint;

public abstract class DefaultPaints {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
}
