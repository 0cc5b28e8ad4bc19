package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The quarterly package of the paywall (shape of com.evvedor.billing.model.Yearly). A null id reads as
 * "quarterlyId".
 */
@Keep
data class Quarterly(
    @SerializedName("quarterly_id")
    private val quarterlyId: String?,

    @SerializedName("quarterly_trial_id")
    val trialId: String?,

    @SerializedName("quarterly_title_content")
    val titleContent: String?,

    @SerializedName("quarterly_subtitle_content")
    val subtitleContent: String?,
) {
    val idPackage: String
        get() = quarterlyId ?: "quarterlyId"
}
