package app.config.remote

/**
 * The native-ad layout a layout key selects. [value] is the text the remote config and the saved
 * preferences hold for it.
 */
enum class LayoutType(val value: String) {
    LAYOUT_1("layout_1")
}
