package c5

import com.evvedor.billing.model.PayWallSystem

/** Colour tokens of the com.evvedor.billing paywall, resolved through its design system. */
object ThemeColors {
    /**
     * A hex value ("#RRGGBB") stays as it is; a token name ("text_primary_light") is looked up in
     * the design system; a null or unknown token resolves to black.
     */
    @JvmStatic
    fun resolveColor(token: String?, designSystem: PayWallSystem?): String {
        if (token == null) return "#000000"
        if (token.startsWith("#")) return token
        return designSystem?.colors?.get(token) ?: "#000000"
    }
}
