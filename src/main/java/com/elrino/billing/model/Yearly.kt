package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The yearly package of the paywall (shape of com.evvedor.billing.model.Yearly). A null id reads as
 * "yearlyId".
 */
@Keep
data class Yearly(
    @SerializedName("yearly_id")
    private val yearlyId: String?,

    @SerializedName("yearly_trial_id")
    val trialId: String?,

    @SerializedName("yearly_title_content")
    val titleContent: String?,

    @SerializedName("yearly_subtitle_content")
    val subtitleContent: String?,
) {
    val idPackage: String
        get() = yearlyId ?: "yearlyId"
}
