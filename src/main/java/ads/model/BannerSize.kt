package ads.model

/** Size of a banner slot: adaptive to the screen width, or one of the fixed formats. */
enum class BannerSize { ADAPTIVE, SMALL, MEDIUM, A16_9, LARGE }
