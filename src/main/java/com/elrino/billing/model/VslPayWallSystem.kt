package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The paywall's design system: named colour tokens ("text_primary_light", ...) to hex colours.
 * The remote one comes from Remote Config (ToggleKeys.PAYWALL_DESIGN_SYSTEM); the bundled one from
 * `LogAndPaywallAssets.readPaywallSystem(context)`.
 */
@Keep
data class VslPayWallSystem(
    @SerializedName("colors") val colors: Map<String, String>?,
) {
    /** The hex colour of [token], or null when the system does not name it. */
    fun colorOf(token: String): String? = colors?.get(token)
}
