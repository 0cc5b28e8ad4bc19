/*
 * Holds style settings as raw Ints and turns them into a StyleConfig on request. Colour fields go
 * through ColorConverter, the two gradient ends become one linear gradient brush, and the icon
 * Ints pass through unchanged.
 */
package com.evvedor.billing.model.style

import androidx.annotation.Keep

import com.evvedor.billing.model.StyleConfig

import s0.ColorConverter
import s0.ColorValue
import s0.GradientBrushes

@Keep
data class ToolsStyleConfig(
    val fontFamily: FontStyle,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val backgroundColor: Int,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
    val iconPremium: Int,
    val iconSetting: Int,
) {
    // Converts the ARGB ints into colors and a linear gradient brush
    fun toStyleConfigMap(): StyleConfig {
        // Each call builds a new StyleConfig, and the gradient list puts gradientStartColor before
        // gradientEndColor.
        return StyleConfig(
            primaryTextColor = ColorConverter.toColor(primaryTextColor),
            secondaryTextColor = ColorConverter.toColor(secondaryTextColor),
            backgroundColor = ColorConverter.toColor(backgroundColor),
            gradientTextColor = GradientBrushes.createLinearGradient(
                colors = listOf(
                    ColorValue(ColorConverter.toColor(gradientStartColor)),
                    ColorValue(ColorConverter.toColor(gradientEndColor))
                )
            ),
            iconPremium = iconPremium,
            iconSetting = iconSetting,
        )
    }
}
