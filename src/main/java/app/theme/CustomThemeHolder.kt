package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * The billing tools screen's theme (VslToolsActivity): the light or dark Material scheme, and the
 * screen's font family as the text style of everything inside.
 */
object CustomTheme {
    @Composable
    fun ProvideCustomTheme(
        isDarkTheme: Boolean,
        localCustomTypography: FontFamily,
        content: @Composable () -> Unit,
    ) {
        MaterialTheme(colorScheme = if (isDarkTheme) darkColorScheme() else lightColorScheme()) {
            ProvideTextStyle(TextStyle(fontFamily = localCustomTypography), content)
        }
    }
}
