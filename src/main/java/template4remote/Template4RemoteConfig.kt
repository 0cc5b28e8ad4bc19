package template4remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Template 4 reads Remote Config values (the remote language list) through [reader]. */
object Template4RemoteConfig {
    @JvmStatic
    val reader: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
}
