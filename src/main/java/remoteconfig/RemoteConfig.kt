package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The fetched remote config that the flags are copied from. */
object RemoteConfig {
    @JvmStatic
    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
