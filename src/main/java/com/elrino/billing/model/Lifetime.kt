package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The lifetime package of the paywall (shape of com.evvedor.billing.model.Yearly). A null id reads as
 * "lifetimeId".
 */
@Keep
data class Lifetime(
    @SerializedName("lifetime_id")
    private val lifetimeId: String?,

    @SerializedName("lifetime_trial_id")
    val trialId: String?,

    @SerializedName("lifetime_title_content")
    val titleContent: String?,

    @SerializedName("lifetime_subtitle_content")
    val subtitleContent: String?,
) {
    val idPackage: String
        get() = lifetimeId ?: "lifetimeId"
}
