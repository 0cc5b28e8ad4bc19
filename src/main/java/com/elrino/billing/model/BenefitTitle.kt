/*
 * Gson-mapped paywall benefit title holding its text, color and font. getTextColor first chooses
 * between benefitTitleColor and the default config's title color, falling back to
 * "text_primary_light" when the config or its field is null. It then hands that choice and the
 * design system to AppHelpers.resolveColor.
 */
package com.elrino.billing.model

import com.google.gson.annotations.SerializedName as b
import androidx.annotation.Keep
import com.facebook.appevents.AppHelpers
import com.google.android.gms.internal.measurement.ScreenConfigs

@Keep
data class BenefitTitle(
    @field:b("benefit_title_content") val benefitTitleContent: String?,
    @field:b("benefit_title_color") val benefitTitleColor: String?,
    @field:b("benefit_title_font") val benefitTitleFont: String?
) {
    fun getTextColor(designSystem: VslPayWallSystem): String {
        return AppHelpers.resolveColor(
            com.facebook.applinks.PaywallFields.orDefault(
                benefitTitleColor,
                ScreenConfigs.defaultPaywallConfig?.benefitTitle?.benefitTitleColor ?: "text_primary_light"
            ),
            designSystem
        )
    }
}
