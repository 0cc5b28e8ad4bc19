package app.theme;

import t0.S;

public abstract class StatusColors {
    /**
     * All fields are long values made by S.d, except tint.
     */
    public static final long onBackground = S.d(4279612306L);
    public static final long surfaceVariant;
    public static final long black;
    public static final long white;
    public static final long white90;
    public static final long errorRed;
    public static final long outline;
    public static final long tint;

    static {
        S.d(4288789147L);
        surfaceVariant = S.d(4294112245L);
        black = S.d(4278190080L);
        white = S.d(4294967295L);
        white90 = S.d(4294967035L);
        errorRed = S.d(4294932962L);
        outline = S.d(4280822834L);
        // tint is the only value built with S.b and an int argument instead of S.d and a long.
        tint = S.b(1090484706);
    }
}
