package ads.model

/** Kind of banner slot; the app uses the default (non-collapsible) one. */
enum class BannerType { DEFAULT }
