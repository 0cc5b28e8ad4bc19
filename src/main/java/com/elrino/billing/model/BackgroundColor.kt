/*
 * Gson-mapped holder for a paywall background color. getBgColor1 passes the value to
 * AppHelpers.orDefault, with the default config's backgroundColor1 as fallback, or "#000000" when
 * that is null.
 */
package com.elrino.billing.model

import com.google.gson.annotations.SerializedName as b
import androidx.annotation.Keep
import com.facebook.appevents.AppHelpers
import com.google.android.gms.internal.measurement.PaywallDefaults

@Keep
data class BackgroundColor(
    @field:b("background_color1") val backgroundColor1: String?,
) {
    fun getBgColor1(): String {
        return AppHelpers.orDefault(backgroundColor1, PaywallDefaults.config?.backgroundColor?.backgroundColor1 ?: "#000000")
    }
}
