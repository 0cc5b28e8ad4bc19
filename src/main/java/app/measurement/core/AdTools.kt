package app.measurement.core

/** A plain lock object; [kind] names the holder it guards (18: the first-open preference manager). */
class AdTools(val kind: Int) {
    // start2: kind 23 is the native preload manager's holder (NativeAdPreloadManager.LOCK); its
    // callers ask it for the app's one preload manager.
    fun getPreloadManager(): app.nativeads.preload.NativeAdPreloadManager =
        adpreload.PreloadComponents.component.preloadManager()
}
