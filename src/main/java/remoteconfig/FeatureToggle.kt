package remoteconfig

import android.content.Context
import android.content.SharedPreferences
import app.config.remote.BooleanConfigKey
import app.config.remote.LayoutConfigKey
import app.config.remote.StringConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import configkeys.RemoteConfigKey

/**
 * Remote flags kept in a preferences file named by [remoteKey]. The splash copies each flag from
 * the fetched remote config with [syncFlag]; screens read them with [isEnabled] and [getString],
 * which give the key's default until a remote value has been stored.
 */
abstract class FeatureToggle {

    abstract val remoteKey: String

    fun getPreferences(): SharedPreferences =
        appContext().getSharedPreferences(remoteKey, Context.MODE_PRIVATE)

    fun preferences(): SharedPreferences = getPreferences()

    fun isEnabled(flag: BooleanConfigKey): Boolean =
        runCatching { getPreferences().getBoolean(flag.remoteKey, flag.defaultValue) }.getOrDefault(flag.defaultValue)

    // The language Next button (ClickDispatcher 18) reads a flag as getFlag.
    fun getFlag(flag: BooleanConfigKey): Boolean = isEnabled(flag)

    fun getString(key: StringConfigKey): String =
        runCatching { getPreferences().getString(key.remoteKey, key.defaultValue) }.getOrNull() ?: key.defaultValue

    // A key the remote config has no value for keeps what is stored (or its default).

    fun syncFlag(config: FirebaseRemoteConfig, flag: BooleanConfigKey) {
        if (!hasRemoteValue(config, flag.remoteKey)) return
        getPreferences().edit().putBoolean(flag.remoteKey, config.getBoolean(flag.remoteKey)).apply()
    }

    fun syncFlag(config: FirebaseRemoteConfig, key: StringConfigKey) {
        if (!hasRemoteValue(config, key.remoteKey)) return
        getPreferences().edit().putString(key.remoteKey, config.getString(key.remoteKey)).apply()
    }

    fun syncFlag(config: FirebaseRemoteConfig, key: LayoutConfigKey) {
        if (!hasRemoteValue(config, key.remoteKey)) return
        getPreferences().edit().putString(key.remoteKey, config.getString(key.remoteKey)).apply()
    }

    fun syncFlag(config: FirebaseRemoteConfig, key: RemoteConfigKey) {
        if (!hasRemoteValue(config, key.key)) return
        getPreferences().edit().putLong(key.key, config.getLong(key.key)).apply()
    }

    private fun hasRemoteValue(config: FirebaseRemoteConfig, key: String): Boolean =
        config.getValue(key).source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC

    private companion object {
        /** The running application; the flags are app-wide and outlive any screen. */
        fun appContext(): Context {
            return appstate.AppHolder.application ?: throw IllegalStateException("No application is running")
        }
    }
}
