package com.elrino.billing.model

import com.google.gson.annotations.SerializedName

/**
 * The paywall's packages (start2: written from SplashInitRoutine, which registers their product
 * ids with billing): each period's product id and its trial offer id.
 */
class VslPayWallConfig(
    @SerializedName("packages") val packages: VslPackages?,
)

class VslPackages(
    @SerializedName("weekly") val weekly: VslPackage?,
    @SerializedName("monthly") val monthly: VslPackage?,
    @SerializedName("quarterly") val quarterly: VslPackage?,
    @SerializedName("yearly") val yearly: VslPackage?,
    @SerializedName("lifetime") val lifetime: VslPackage?,
)

class VslPackage(
    @SerializedName(value = "id", alternate = ["weekly_id", "monthly_id", "quarterly_id", "yearly_id", "lifetime_id"])
    val idPackage: String?,
    @SerializedName(value = "trial_id", alternate = ["weekly_trial_id", "monthly_trial_id", "quarterly_trial_id", "yearly_trial_id", "lifetime_trial_id"])
    val trialId: String?,
)
