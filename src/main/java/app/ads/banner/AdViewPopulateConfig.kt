/*
 * Groups the banner's frame, background color and divider for populating an ad view.
 */
package app.ads.banner

import android.widget.FrameLayout
import app.ads.divider.BannerDivider

data class AdViewPopulateConfig(
    val bannerViewGroup: FrameLayout,
    val backgroundColor: Int,
    val bannerDivider: BannerDivider
)
