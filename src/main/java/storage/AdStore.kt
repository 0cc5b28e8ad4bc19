package storage

/** The ad library's store of loaded ads, by name; AdManager keeps the DEFAULT one. */
class AdStore(val name: String) {
    companion object {
        const val DEFAULT = "default"
    }
}
