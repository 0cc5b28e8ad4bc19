package app.theme;

import t0.S;

/**
 * Each field holds the result of S.d applied to a fixed literal.
 */
public abstract class ColorScheme {
    public static final long primaryColor = S.d(4279505940L);
    public static final long secondaryColor = S.d(4280295456L);
    public static final long tertiaryColor = S.d(4281348144L);
    public static final long surfaceColor = S.d(4282598211L);
    public static final long onSurfaceColor;
    public static final long errorColor;

    static {
        S.d(4281216558L);
        errorColor = S.d(4286875792L);
        onSurfaceColor = S.d(4293782250L);
    }
}
