/*
 * Gson-mapped paywall benefit section holding its text lines, color and font. getTextColor picks
 * the color via PaywallFields.orDefault, against the default config's benefit color or
 * "text_primary_light". It then passes that choice with the design system to
 * AppHelpers.resolveColor.
 */
package com.elrino.billing.model

import com.google.gson.annotations.SerializedName as b
import androidx.annotation.Keep
import com.facebook.appevents.AppHelpers
import com.google.android.gms.internal.measurement.ScreenConfigs

@Keep
data class Benefit(
    @field:b("benefit_content") val benefitContent: List<String>?,
    @field:b("benefit_color") val benefitColor: String?,
    @field:b("benefit_font") val benefitFont: String?,
) {
    fun getTextColor(designSystem: VslPayWallSystem): String {
        return AppHelpers.resolveColor(
            com.facebook.applinks.PaywallFields.orDefault(benefitColor, ScreenConfigs.defaultPaywallConfig?.benefit?.benefitColor ?: "text_primary_light"),
            designSystem
        )
    }
}
