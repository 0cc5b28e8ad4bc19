package remoteconfig

import app.config.remote.StringConfigKey

/** The template-3 name for a remote list held as one text (for example the language codes); a [StringConfigKey]. */
open class ListConfig(key: String) : StringConfigKey(key)
