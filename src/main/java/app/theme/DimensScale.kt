package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The design's sizes in dp (the design is drawn at 1 unit = 1 dp). */
object Dimens {
    @JvmStatic
    fun scaled(value: Int): Dp = value.dp
}
