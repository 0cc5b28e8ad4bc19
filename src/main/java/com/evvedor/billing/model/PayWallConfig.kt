package com.evvedor.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** This paywall version's content config: the packages on offer (the yearly one is the only one read). */
@Keep
data class PayWallConfig(
    @SerializedName("packages") val packages: Packages?,
)

@Keep
data class Packages(
    @SerializedName("yearly") val yearly: Yearly?,
)
