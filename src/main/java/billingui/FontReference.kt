package billingui

import com.caltetix.photo.editor.R
import com.elrino.billing.model.style.VslFontStyle
import com.elrino.billing.model.style.VslToolsStyleConfig

/**
 * The tools screen's shared state: its style (fonts, colours, icons) and the listener that closes
 * the screen. The app sets no style of its own; the default is the primary tool font on white.
 */
object FontReference {
    @JvmStatic
    var config: VslToolsStyleConfig = VslToolsStyleConfig(
        fontFamily = VslFontStyle(
            regular = R.font.tool_font_primary_regular,
            medium = R.font.tool_font_primary_medium,
            bold = R.font.tool_font_primary_bold,
            semiBold = R.font.tool_font_primary_semibold,
        ),
        primaryTextColor = 0xFF000000.toInt(),
        secondaryTextColor = 0xFF757575.toInt(),
        backgroundColor = 0xFFFFFFFF.toInt(),
        gradientStartColor = 0xFFFF6A00.toInt(),
        gradientEndColor = 0xFFEE0979.toInt(),
        iconPremium = 0,
        iconSetting = 0,
    )

    /** Set by VslToolsActivity while it is shown; calling it closes the screen. */
    @JvmStatic
    var listener: (() -> Unit)? = null
}
