package android.support.v4.media.session

import com.evvedor.billing.model.PayWallConfig

/**
 * The shared paywall config that the package colours fall back to (com.evvedor.billing version);
 * null until a paywall sets it.
 */
object ConfigStore {
    @JvmField
    var payWallConfig: PayWallConfig? = null
}
