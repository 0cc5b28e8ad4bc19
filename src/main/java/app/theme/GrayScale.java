/*
 * Two packed Compose colours; grayLight has the same value as BaseColors.gray.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class GrayScale {
    public static final long grayLight = ColorKt.Color(4293585642L);
    public static final long grayDark = ColorKt.Color(4294111438L);
}
