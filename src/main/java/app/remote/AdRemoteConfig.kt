package app.remote

/**
 * The home screen's native-ad flags, as remote config sets them: either one on puts a native ad
 * slot into the home's AI filters row (MultiCallback kind 0).
 */
object AdRemoteConfig {
    @JvmField
    var nativeHomeEnabled = true

    @JvmField
    var nativeHomeAltEnabled = true
}
