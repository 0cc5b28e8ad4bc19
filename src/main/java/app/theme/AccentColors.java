/*
 * Holds two Compose colours, built from ARGB longs with ColorKt.Color in the static initializer
 * and kept in packed long form.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AccentColors {
    public static final long accentPrimary;
    public static final long accentSecondary;

    static {
        ColorKt.Color(4294967295L);
        ColorKt.Color(4286151808L);
        ColorKt.Color(4279505940L);
        accentPrimary = ColorKt.Color(4280374010L);
        accentSecondary = ColorKt.Color(4286815743L);
    }
}
