package com.elrino.billing.model

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The tools screen's style as Compose values (made by VslToolsStyleConfig.toStyleConfigMap). */
@Keep
data class VslStyleConfig(
    val primaryTextColor: Color,
    val secondaryTextColor: Color,
    val backgroundColor: Color,
    val gradientPrimaryColorValue: Brush,
    val iconPremium: Int,
    val iconSetting: Int,
)
