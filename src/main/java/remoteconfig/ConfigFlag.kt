package remoteconfig

import app.config.remote.BooleanConfigKey

/** The first-open SDK's template-3 name for a remote on/off flag; the same key as [BooleanConfigKey]. */
open class ConfigFlag(key: String, defaultValue: Boolean) : BooleanConfigKey(key, defaultValue)
