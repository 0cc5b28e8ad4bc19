package configkeys

/**
 * A remote number (for example a delay in seconds). [type] is the kind of value the key holds;
 * [defaultValue] holds until the remote sets one.
 */
open class RemoteConfigKey(val key: String, val type: Int) {
    val remoteKey: String
        get() = key

    var defaultValue: Long = 0L
}
