package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The paywall's content config (the bundled one is read by `LogAndPaywallAssets.readPaywallConfig(context)`): the packages on
 * offer, the header image, the exit button and the colours of each layout type.
 */
@Keep
data class VslPayWallConfig(
    @SerializedName("packages") val packages: Packages?,
    @SerializedName("image") val image: Image?,
    @SerializedName("exit_button") val exitButton: ExitButton?,
    @SerializedName("background_color") val backgroundColor: BackgroundColor?,
    @SerializedName("background_overlay") val backgroundOverlay: BackgroundOverlay?,
    @SerializedName("benefit_title") val benefitTitle: BenefitTitle?,
    @SerializedName("benefit") val benefit: Benefit?,
    @SerializedName("cancel_anytime") val cancelAnytime: CancelAnytime?,
) {
    /** The background colour of layout [type]; the config holds the colours of type 1. */
    fun getBackgroundColor(type: Int): String? = if (type == 1) backgroundColor?.getBgColor1() else null

    /** The header overlay colour of layout [type]; the config holds the colours of type 1. */
    fun getBackgroundOverlay(type: Int): String? = if (type == 1) backgroundOverlay?.getBackgroundOl1() else null
}

@Keep
data class Packages(
    @SerializedName("weekly") val weekly: Weekly?,
    @SerializedName("monthly") val monthly: Monthly?,
    @SerializedName("quarterly") val quarterly: Quarterly?,
    @SerializedName("yearly") val yearly: Yearly?,
    @SerializedName("lifetime") val lifetime: Lifetime?,
)

@Keep
data class Image(@SerializedName("link") val link: String?)

/** Whether the close button shows, and after how many seconds (see billing/vsl/ExitButtonDelay). */
@Keep
data class ExitButton(
    @SerializedName("enable_exit_button") val enableExitButton: Boolean?,
    @SerializedName("exit_button_delay") val exitButtonDelay: Int?,
)
