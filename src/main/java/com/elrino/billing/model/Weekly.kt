package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The weekly package of the paywall (shape of com.evvedor.billing.model.Yearly). A null id reads as
 * "weeklyId".
 */
@Keep
data class Weekly(
    @SerializedName("weekly_id")
    private val weeklyId: String?,

    @SerializedName("weekly_trial_id")
    val trialId: String?,

    @SerializedName("weekly_title_content")
    val titleContent: String?,

    @SerializedName("weekly_subtitle_content")
    val subtitleContent: String?,
) {
    val idPackage: String
        get() = weeklyId ?: "weeklyId"
}
