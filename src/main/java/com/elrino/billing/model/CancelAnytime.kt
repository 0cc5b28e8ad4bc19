/*
 * Gson-mapped style for the paywall's cancel-anytime line, holding a color and a font.
 * getTextColor chooses between cancelAnytimeColor and the default config's value, or
 * "text_primary_light" when that is null. It then resolves the choice against the given design
 * system through AppHelpers.resolveColor.
 */
package com.elrino.billing.model

import com.google.gson.annotations.SerializedName as b
import androidx.annotation.Keep
import com.facebook.appevents.AppHelpers
import com.google.android.gms.internal.measurement.ScreenConfigs

@Keep
data class CancelAnytime(
    @field:b("cancel_anytime_color") val cancelAnytimeColor: String?,
    @field:b("cancel_anytime_font") val cancelAnytimeFont: String?
) {
    fun getTextColor(designSystem: VslPayWallSystem): String {
        return AppHelpers.resolveColor(
            com.facebook.applinks.PaywallFields.orDefault(
                cancelAnytimeColor,
                ScreenConfigs.defaultPaywallConfig?.cancelAnytime?.cancelAnytimeColor ?: "text_primary_light"
            ),
            designSystem
        )
    }
}
