/*
 * Defines a light and a dark set of app colors and a composable that installs the theme.
 * ProvideCustomTheme derives a scale from the screen width and stores it in the global density
 * that scaled() reads. It then builds typography from that scale and the font family. Finally it
 * provides the colors, typography and scale through composition locals around MaterialTheme. The
 * provider always supplies the light colorScheme.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily

/**
 * Light palette; it is also the default of LocalCustomColors, so reads outside the provider still
 * get these colors.
 */
val colorScheme = CustomColorScheme(
    textPrimary = SurfaceColors.surfaceDefault,
    textHighMediumEmp = SurfaceColors.surfaceGray,
    textSecondary = SurfaceColors.surfaceRed,
    textDisable = SurfaceColors.surfaceBlue,
    border = BrandColors.brandPrimary,
    grey50 = BaseColors.lightBlue,
    grey100 = BaseColors.lightGreen,
    grey300 = BaseColors.gray,
    grey400 = BaseColors.purple,
    grey600 = BaseColors.pink,
    grey700 = BaseColors.teal,
    grey900 = BaseColors.darkGreen,
    main = StatusColors.onBackground,
    main2 = StatusColors.surfaceVariant,
    statusBarColor = BrandColors.brandSecondary,
    material = lightColorScheme(
        primary = StatusColors.black,
        secondary = StatusColors.surfaceVariant,
        background = StatusColors.white90,
        surface = StatusColors.white,
        error = SurfaceColors.surfaceError,
    ),
    billingSelectedBorder = StatusColors.errorRed,
    billingUnSelectBorder = StatusColors.outline,
    billingSelectedBg = StatusColors.tint,
)

/**
 * Dark counterpart with the same fields; its material part is built with darkColorScheme.
 */
val darkCustomColorScheme = CustomColorScheme(
    textPrimary = DarkSurfaceColors.surfaceDefault,
    textHighMediumEmp = DarkSurfaceColors.surfaceGray,
    textSecondary = DarkSurfaceColors.surfaceRed,
    textDisable = DarkSurfaceColors.surfaceBlue,
    border = DarkBrandColors.brandPrimary,
    grey50 = DarkGreyColors.grey50,
    grey100 = DarkGreyColors.grey100,
    grey300 = DarkGreyColors.grey300,
    grey400 = DarkGreyColors.grey400,
    grey600 = DarkGreyColors.grey600,
    grey700 = DarkGreyColors.grey700,
    grey900 = DarkGreyColors.grey600,
    main = StatusColors.onBackground,
    main2 = StatusColors.surfaceVariant,
    statusBarColor = DarkBrandColors.brandSecondary,
    material = darkColorScheme(
        primary = StatusColors.black,
        secondary = StatusColors.surfaceVariant,
        background = StatusColors.white90,
        surface = StatusColors.white,
        error = DarkSurfaceColors.surfaceError,
    ),
    billingSelectedBorder = StatusColors.errorRed,
    billingUnSelectBorder = StatusColors.outline,
    billingSelectedBg = StatusColors.tint,
)

/**
 * As a static local, a change to the provided value recomposes the whole provided subtree instead
 * of only the composables that read it.
 */
val LocalCustomColors = staticCompositionLocalOf { colorScheme }

/**
 * Global copy of the current scale, written during composition so that non-composable code such as
 * Int.scaled() can read it.
 */
var density: Float = 1f

@Composable
fun ProvideCustomTheme(
    fontFamily: FontFamily,
    enabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Scale relative to a 430dp reference screen width
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val scale = remember(screenWidthDp) {
        // Example: a 390dp wide screen gives 390 / 430 ≈ 0.907 and a 430dp screen gives 1.0; the
        // value is recomputed only when the width changes.
        density = screenWidthDp / 430f
        density
    }
    // Keyed on the context, scale and font family, so the styles are rebuilt when any of them
    // changes.
    val typography = remember(LocalContext.current, scale, fontFamily) { TypographyProvider(TypographyFactory(scale, fontFamily)) }
    CompositionLocalProvider(
        LocalCustomColors provides colorScheme,
        fallbackStyle provides typography,
        LocalScale provides scale,
    ) {
        // Material components read colorScheme.material, so they share the palette given to
        // LocalCustomColors.
        MaterialTheme(colorScheme = colorScheme.material, content = content)
    }
}
