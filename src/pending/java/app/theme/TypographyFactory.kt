/*
 * Builds a TitleTypography for one size and line height, sharing the scale and font family fixed
 * at construction.
 */
package app.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Implements (Float, Float) -> TitleTypography, so it can be passed wherever such a function is
 * expected.
 */
class TypographyFactory(private val scale: Float, private val fontFamily: FontFamily) : (Float, Float) -> TitleTypography {
    /**
     * Each field calls createTextStyle with the same scale, size, line height and font family and
     * varies only the weight; special uses the same arguments as regular.
     */
    override fun invoke(size: Float, lineHeight: Float): TitleTypography = TitleTypography(
        bold = createTextStyle(
            scale,
            FontWeight.Bold,
            size,
            lineHeight,
            fontFamily
        ),
        semiBold = createTextStyle(
            scale,
            FontWeight.SemiBold,
            size,
            lineHeight,
            fontFamily
        ),
        medium = createTextStyle(
            scale,
            FontWeight.Medium,
            size,
            lineHeight,
            fontFamily
        ),
        regular = createTextStyle(
            scale = scale,
            weight = FontWeight.Normal,
            size = size,
            lineHeight = lineHeight,
            fontFamily = fontFamily
        ),
        special = createTextStyle(
            scale,
            FontWeight.Normal,
            size,
            lineHeight,
            fontFamily
        )
    )
}
