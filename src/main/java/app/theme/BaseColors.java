/*
 * Seven packed Compose colours built from ARGB longs at class load; SurfaceColors reuses four of
 * them, so an edit here carries over there.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BaseColors {
    public static final long lightBlue = ColorKt.Color(4294046193L);
    public static final long lightGreen = ColorKt.Color(4294440951L);
    public static final long gray = ColorKt.Color(4293585642L);
    public static final long purple = ColorKt.Color(4289769906L);
    public static final long pink = ColorKt.Color(4286151808L);
    public static final long teal = ColorKt.Color(4280098081L);
    public static final long darkGreen = ColorKt.Color(4279440152L);
}
