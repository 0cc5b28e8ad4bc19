package config

/**
 * The language screen's config: the language list the screen offers and the LFO1/LFO2 native
 * placements. It is the language part of the first-open ad config the splash builds.
 */
typealias LanguageScreenConfig = adsconfig.LanguageAdsConfig
