package app.theme;

import t0.S;

public abstract class GrayScale {
    /**
     * The same S.d arguments are used for BrandColors.brandPrimary and brandSecondary.
     */
    public static final long grayLight = S.d(4293585642L);
    public static final long grayDark = S.d(4294111438L);
}
