package app.config.remote

/** A remote choice of native-ad layout, stored as its [LayoutType.value]; [LayoutType.LAYOUT_1] until set. */
open class LayoutConfigKey(val remoteKey: String) {
    val key: String
        get() = remoteKey

    val defaultValue: LayoutType
        get() = LayoutType.LAYOUT_1
}
