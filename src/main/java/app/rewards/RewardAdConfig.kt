package app.rewards

/** Which rewarded-ad placements the remote config turns on (store, miniature, sticker, watermark). */
object RewardAdConfig {
    @JvmField var rewardStore1 = false
    @JvmField var rewardStore2 = false
    @JvmField var miniatureReward1 = false
    @JvmField var miniatureReward2 = false
    @JvmField var rewardSticker = false
    @JvmField var rewardWtm = false
}
