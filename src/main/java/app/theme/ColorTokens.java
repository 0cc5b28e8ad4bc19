/*
 * Aliases four ColorScheme colours under shorter names and adds an error colour with the same ARGB
 * value as SurfaceColors.surfaceError.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorTokens {
    public static final long primary = ColorScheme.primaryColor;
    public static final long surface = ColorScheme.surfaceColor;
    public static final long secondary = ColorScheme.secondaryColor;
    public static final long tertiary = ColorScheme.tertiaryColor;
    public static final long error = ColorKt.Color(4294262591L);
}
