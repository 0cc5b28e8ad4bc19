package app.ads.divider

/** Where the divider line of a banner container is drawn. */
enum class BannerDivider { TOP, BOTTOM }
