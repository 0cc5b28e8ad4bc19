package com.evvedor.billing.model

import android.support.v4.media.session.ConfigStore

import androidx.annotation.Keep

import c5.ThemeColors

import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so the SerializedName keys still match the JSON. A null discount reads as
 * 0L, and a null id as the literal "yearlyId".
 */
@Keep
data class Yearly(
    @SerializedName("yearly_id")
    private val yearlyId: String?,

    @SerializedName("yearly_trial_id")
    val trialId: String?,

    @SerializedName("yearly_title_color")
    val yearlyTitleColor: String?,

    @SerializedName("yearly_title_font")
    val yearlyTitleFont: String?,

    @SerializedName("yearly_subtitle_content")
    val yearlySubtitleContent: String?,

    @SerializedName("yearly_subtitle_color")
    val yearlySubtitleColor: String?,

    @SerializedName("yearly_subtitle_font")
    val yearlySubtitleFont: String?,

    @SerializedName("yearly_discount")
    private val yearlyDiscount: Long?
) {
    // discount defaults to 0L if null
    val discount: Long
        get() = yearlyDiscount ?: 0L

    // idPackage defaults to "yearlyId" if null
    val idPackage: String
        get() = yearlyId ?: "yearlyId"

    /**
     * Resolves the subtitle color name, falling back to the configured yearly title color,
     * and maps the result through the design system.
     */
    fun getSubtitleColor(designSystem: PayWallSystem): String {
        // A null subtitle color passes null on to ThemeColors. Otherwise the fallback is the
        // configured yearly title color, read on every call, else "text_primary_light".
        val resolvedColor = yearlySubtitleColor?.let { variableName ->
            val defaultFallback = ConfigStore.payWallConfig
                ?.packages
                ?.yearly
                ?.yearlyTitleColor
                ?: "text_primary_light"
            com.facebook.applinks.PaywallFields.orDefault(variableName, defaultFallback)
        }
        return ThemeColors.resolveColor(resolvedColor, designSystem)
    }

    /**
     * Resolves the title color name, falling back to the configured yearly title color,
     * and maps the result through the design system.
     */
    fun getTitleColor(designSystem: PayWallSystem): String {
        // A null title color passes null on to ThemeColors. The fallback chain is the same as for
        // the subtitle.
        val resolvedColor = yearlyTitleColor?.let { variableName ->
            val defaultFallback = ConfigStore.payWallConfig
                ?.packages
                ?.yearly
                ?.yearlyTitleColor
                ?: "text_primary_light"
            com.facebook.applinks.PaywallFields.orDefault(variableName, defaultFallback)
        }
        return ThemeColors.resolveColor(resolvedColor, designSystem)
    }
}
