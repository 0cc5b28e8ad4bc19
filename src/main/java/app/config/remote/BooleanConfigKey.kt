package app.config.remote

/** A remote on/off flag: its remote-config key and the value that holds until the remote says otherwise. */
open class BooleanConfigKey(val remoteKey: String, val defaultValue: Boolean) {
    val key: String
        get() = remoteKey
}
