/*
 * Surface colours taken from four BaseColors fields plus one built here, with the same ARGB value
 * as ColorTokens.error.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class SurfaceColors {
    public static final long surfaceDefault = BaseColors.darkGreen;
    public static final long surfaceGray = BaseColors.gray;
    public static final long surfaceRed = BaseColors.pink;
    public static final long surfaceBlue = BaseColors.purple;
    public static final long surfaceError = ColorKt.Color(4294262591L);
}
