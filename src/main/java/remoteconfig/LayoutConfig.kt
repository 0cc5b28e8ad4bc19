package remoteconfig

import app.config.remote.LayoutConfigKey

/** The template-3 name for a remote native-ad layout choice; a [LayoutConfigKey]. */
open class LayoutConfig(key: String) : LayoutConfigKey(key)
