package app.preload.item

/** A registry item with the native ad ids of one first-open placement (start2, from AdHelper). */
class PreloadItem(val nativeAd: NativeAdIds)

class NativeAdIds(val nativeAdList: List<String>)
