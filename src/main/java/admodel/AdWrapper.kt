package admodel

/** Base of the ad library's wrappers around a loaded SDK ad (interstitial, native). */
abstract class AdWrapper
