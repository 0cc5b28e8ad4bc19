/*
 * Six packed Compose colours for a scheme, built from ARGB longs when the class loads.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorScheme {
    /**
     * ColorTokens copies this and the next three fields, so changing them changes its tokens too.
     */
    public static final long primaryColor = ColorKt.Color(4279505940L);
    public static final long secondaryColor = ColorKt.Color(4280295456L);
    public static final long tertiaryColor = ColorKt.Color(4281348144L);
    public static final long surfaceColor = ColorKt.Color(4282598211L);
    public static final long onSurfaceColor;
    public static final long errorColor;

    static {
        ColorKt.Color(4281216558L);
        // Final fields assigned in the static block, after the four field initializers above.
        errorColor = ColorKt.Color(4286875792L);
        onSurfaceColor = ColorKt.Color(4293782250L);
    }
}
