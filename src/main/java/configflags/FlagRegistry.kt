package configflags

import app.config.flags.RemoteFlagConfig

/** The holder of the first-open flags, as the remote-config routine names it. */
object FlagRegistry {
    @JvmStatic
    val toggle: RemoteFlagConfig get() = RemoteFlagConfig
}
