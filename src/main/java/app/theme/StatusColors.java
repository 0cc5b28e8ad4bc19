/*
 * Eight packed Compose colours built from ARGB literals, onBackground in its field initializer and
 * the other seven in the static block.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class StatusColors {
    public static final long onBackground = ColorKt.Color(4279612306L);
    public static final long surfaceVariant;
    public static final long black;
    public static final long white;
    public static final long white90;
    public static final long errorRed;
    public static final long outline;
    public static final long tint;

    static {
        ColorKt.Color(4288789147L);
        surfaceVariant = ColorKt.Color(4294112245L);
        black = ColorKt.Color(4278190080L);
        white = ColorKt.Color(4294967295L);
        white90 = ColorKt.Color(4294967035L);
        errorRed = ColorKt.Color(4294932962L);
        outline = ColorKt.Color(4280822834L);
        // The argument is an int literal, widened to long before ColorKt.Color receives it; being
        // positive, it gains no sign bits in the widening.
        tint = ColorKt.Color(1090484706);
    }
}
