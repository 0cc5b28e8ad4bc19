/*
 * Builds two packed Compose colours, brandPrimary and brandSecondary, from ARGB longs in the
 * static initializer.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BrandColors {
    public static final long brandPrimary;
    public static final long brandSecondary;

    static {
        ColorKt.Color(4294638330L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4278190080L);
        ColorKt.Color(4278190080L);
        ColorKt.Color(4278190080L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4288525006L);
        // Same ARGB value as BaseColors.gray and GrayScale.grayLight, while brandSecondary matches
        // GrayScale.grayDark.
        brandPrimary = ColorKt.Color(4293585642L);
        ColorKt.Color(4294399317L);
        brandSecondary = ColorKt.Color(4294111438L);
    }
}
