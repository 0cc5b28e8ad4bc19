package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The monthly package of the paywall (shape of com.evvedor.billing.model.Yearly). A null id reads as
 * "monthlyId".
 */
@Keep
data class Monthly(
    @SerializedName("monthly_id")
    private val monthlyId: String?,

    @SerializedName("monthly_trial_id")
    val trialId: String?,

    @SerializedName("monthly_title_content")
    val titleContent: String?,

    @SerializedName("monthly_subtitle_content")
    val subtitleContent: String?,
) {
    val idPackage: String
        get() = monthlyId ?: "monthlyId"
}
