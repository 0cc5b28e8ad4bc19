/*
 * Holds a paywall style as plain Int colors and icon values and turns it into a Compose-ready
 * VslStyleConfig. toStyleConfigMap wraps each color Int in a Compose Color and builds a two-stop
 * linear gradient brush from the start and end colors. The icon values pass through unchanged, and
 * fontFamily is not used in the conversion.
 */
package com.elrino.billing.model.style

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.elrino.billing.model.VslStyleConfig

@Keep
data class VslToolsStyleConfig(
    val fontFamily: VslFontStyle,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val backgroundColor: Int,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
    val iconPremium: Int,
    val iconSetting: Int,
) {
    fun toStyleConfigMap(): VslStyleConfig {
        return VslStyleConfig(
            primaryTextColor = Color(primaryTextColor),
            secondaryTextColor = Color(secondaryTextColor),
            backgroundColor = Color(backgroundColor),
            gradientPrimaryColorValue = Brush.linearGradient(
                colors = listOf(
                    Color(gradientStartColor),
                    Color(gradientEndColor)
                )
            ),
            iconPremium = iconPremium,
            iconSetting = iconSetting
        )
    }
}
