package template3remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Template 3 reads Remote Config values (the remote language list) through [reader]. */
object Template3RemoteConfig {
    @JvmStatic
    val reader: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
}

/** The language codes template 3's language screen offers; refilled each time it builds the list. */
object Template3LanguageCodes {
    @JvmStatic
    val codes = ArrayList<String>()
}
