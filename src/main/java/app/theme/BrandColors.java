package app.theme;

import t0.S;

public abstract class BrandColors {
    public static final long brandPrimary;
    public static final long brandSecondary;

    static {
        S.d(4294638330L);
        S.d(4294967295L);
        S.d(4294967295L);
        S.d(4278190080L);
        S.d(4278190080L);
        S.d(4278190080L);
        S.d(4294967295L);
        S.d(4288525006L);
        brandPrimary = S.d(4293585642L);
        S.d(4294399317L);
        brandSecondary = S.d(4294111438L);
    }
}
