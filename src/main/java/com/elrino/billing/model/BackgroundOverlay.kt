/*
 * Gson-mapped holder for a paywall background overlay. getBackgroundOl1 passes the value to
 * AppHelpers.orDefault, with the default config's backgroundOverlay1 as fallback, or "#000000"
 * when that is null.
 */
package com.elrino.billing.model

import com.google.gson.annotations.SerializedName as b
import androidx.annotation.Keep
import com.facebook.appevents.AppHelpers
import com.google.android.gms.internal.measurement.PaywallDefaults

@Keep
data class BackgroundOverlay(
    @field:b("background_overlay1") val backgroundOverlay1: String?,
) {
    fun getBackgroundOl1(): String {
        return AppHelpers.orDefault(backgroundOverlay1, PaywallDefaults.config?.backgroundOverlay?.backgroundOverlay1 ?: "#000000")
    }
}
