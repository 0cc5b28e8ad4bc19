package app.theme;

import t0.S;

public abstract class AccentColors {
    public static final long accentPrimary;
    public static final long accentSecondary;

    static {
        S.d(4294967295L);
        S.d(4286151808L);
        S.d(4279505940L);
        accentPrimary = S.d(4280374010L);
        accentSecondary = S.d(4286815743L);
    }
}
