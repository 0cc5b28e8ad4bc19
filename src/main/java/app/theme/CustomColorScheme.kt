/*
 * Bundles a Material ColorScheme with extra app colors for text, greys, brand and billing, so one
 * object supplies both palettes to composables.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * As a data class, equality and copy() cover every color field.
 */
data class CustomColorScheme(
    val material: ColorScheme,
    val textPrimary: Color,
    val textHighMediumEmp: Color,
    val textSecondary: Color,
    val textDisable: Color,
    val border: Color,
    val grey50: Color,
    val grey100: Color,
    val grey300: Color,
    val grey400: Color,
    val grey600: Color,
    val grey700: Color,
    val grey900: Color,
    val main: Color,
    val main2: Color,
    val statusBarColor: Color,
    val billingSelectedBorder: Color,
    val billingUnSelectBorder: Color,
    val billingSelectedBg: Color,
)
