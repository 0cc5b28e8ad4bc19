package app.config.remote

/** A remote text value (ad unit ids, lists, placements); empty until the remote sets it. */
open class StringConfigKey(val remoteKey: String) {
    val key: String
        get() = remoteKey

    val defaultValue: String
        get() = ""
}
