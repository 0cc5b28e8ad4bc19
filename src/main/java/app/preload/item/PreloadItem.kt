package app.preload.item

/** A registry item with the native ad ids of one first-open placement (used by AdHelper). */
class PreloadItem(val nativeAd: NativeAdIds)

class NativeAdIds(val nativeAdList: List<String>)
