package com.evvedor.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This paywall version's design system: named colour tokens ("text_primary_light", ...) to hex
 * colours (the same shape as com.elrino.billing.model.VslPayWallSystem).
 */
@Keep
data class PayWallSystem(
    @SerializedName("colors") val colors: Map<String, String>?,
)
