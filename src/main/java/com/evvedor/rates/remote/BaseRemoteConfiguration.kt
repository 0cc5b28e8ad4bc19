/*
 * Caches Firebase Remote Config values in a private SharedPreferences file and reads them back as
 * typed values with fallbacks. A subclass names the file, receives the Application through init,
 * and in sync gets a FirebaseRemoteConfig whose values saveToLocal can copy key by key. Each key
 * class pairs a remote key name with a default of one type. The matching get extension returns the
 * stored value, or that default when the value is missing, blank, unparsable, or the read throws.
 */
package com.evvedor.rates.remote

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evvedor.rates.model.UiText

/**
 * Subclasses supply the preferences file name and the sync step; the get and saveToLocal
 * extensions are internal members, so they resolve only inside a subclass or through an instance.
 */
@Suppress("unused")
abstract class BaseRemoteConfiguration {


    /**
     * Receives the fetched config; saveToLocal is the member that writes a given key from it into
     * the local file.
     */
    abstract fun sync(config: FirebaseRemoteConfig)

    /**
     * Each distinct name gives a separate SharedPreferences file, so two subclasses share stored
     * values only if they return the same name.
     */
    internal abstract fun getPrefsName(): String

    /**
     * Must be set through init before saveToLocal runs, or the uninitialized access throws; the
     * get extensions read it inside runCatching and so return their defaults instead.
     */
    internal lateinit var application: Application

    private fun getPrefs(): SharedPreferences = application.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Single-value holders that the key classes accept as an alternative default in their second
     * constructors.
     */
    abstract class RemoteParam private constructor() {

        abstract class BoolValue private constructor(val value: Boolean)

        abstract class StringValue private constructor(val value: String)

        abstract class DoubleValue private constructor(val value: Double)

        abstract class LongValue private constructor(val value: Long)

    }

    /**
     * The same remoteKey is both the Firebase parameter name and the SharedPreferences key it is
     * cached under.
     */
    abstract class RemoteKeys private constructor(open val remoteKey: String) {

        abstract class StringKey : RemoteKeys {
            val defaultValue: String

            private constructor(remoteKey: String, defaultValue: String) : super(remoteKey) {
                this.defaultValue = defaultValue
            }

            private constructor(remoteKey: String, defaultValue: RemoteParam.StringValue) : super(remoteKey) {
                this.defaultValue = defaultValue.value
            }
        }

        /**
         * A String default is kept as literal text, while an Int default is treated as a string
         * resource id.
         */
        abstract class UiTextKey : RemoteKeys {
            val defaultValue: UiText

            private constructor(remoteKey: String, defaultValue: String) : super(remoteKey) {
                this.defaultValue = UiText.from(defaultValue)
            }

            private constructor(remoteKey: String, @StringRes defaultValue: Int) : super(remoteKey) {
                this.defaultValue = UiText.from(defaultValue)
            }

            private constructor(remoteKey: String, defaultValue: RemoteParam.StringValue) : super(remoteKey) {
                this.defaultValue = UiText.from(defaultValue.value)
            }
        }

        abstract class DoubleKey : RemoteKeys {
            val defaultValue: Double

            private constructor(remoteKey: String, defaultValue: Double) : super(remoteKey) {
                this.defaultValue = defaultValue
            }

            private constructor(remoteKey: String, defaultValue: RemoteParam.DoubleValue) : super(remoteKey) {
                this.defaultValue = defaultValue.value
            }
        }

        abstract class LongKey : RemoteKeys {
            val defaultValue: Long

            private constructor(remoteKey: String, defaultValue: Long) : super(remoteKey) {
                this.defaultValue = defaultValue
            }

            private constructor(remoteKey: String, defaultValue: RemoteParam.LongValue) : super(remoteKey) {
                this.defaultValue = defaultValue.value
            }
        }

        abstract class BooleanKey : RemoteKeys {
            val defaultValue: Boolean

            private constructor(remoteKey: String, defaultValue: Boolean) : super(remoteKey) {
                this.defaultValue = defaultValue
            }

            private constructor(remoteKey: String, defaultValue: RemoteParam.BoolValue) : super(remoteKey) {
                this.defaultValue = defaultValue.value
            }
        }

        abstract class ListIntegerKey private constructor(override val remoteKey: String, val defaultValue: List<Int>) : RemoteKeys(remoteKey)

        abstract class StringEnumKey<T : RemoteEnumString> private constructor(remoteKey: String, val defaultValue: T) : RemoteKeys(remoteKey)
    }

    interface RemoteEnumString {
        val remoteValue: String
    }

    /**
     * If the key was stored under another type, getBoolean throws a ClassCastException, and the
     * default is returned instead.
     */
    internal fun RemoteKeys.BooleanKey.get(): Boolean =
        runCatching { getPrefs().getBoolean(remoteKey, defaultValue) }.getOrDefault(defaultValue)

    /**
     * Blank text counts as absent, so a stored "   " yields defaultValue.
     */
    internal fun RemoteKeys.StringKey.get(): String =
        runCatching { getPrefs().getString(remoteKey, defaultValue).takeUnless { it.isNullOrBlank() } }.getOrNull() ?: defaultValue

    /**
     * Values pass through Float storage, so a default of 0.1 comes back as 0.10000000149011612.
     */
    internal fun RemoteKeys.DoubleKey.get(): Double =
        runCatching { getPrefs().getFloat(remoteKey, defaultValue.toFloat()) }.getOrDefault(defaultValue).toDouble()

    internal fun RemoteKeys.LongKey.get(): Long =
        runCatching { getPrefs().getLong(remoteKey, defaultValue) }.getOrDefault(defaultValue)

    /**
     * An empty string is the read fallback, so a missing or blank entry ends in defaultValue
     * rather than an empty UiText.
     */
    internal fun RemoteKeys.UiTextKey.get(): UiText = runCatching { getPrefs().getString(remoteKey, "").takeUnless { it.isNullOrBlank() } }
        .getOrNull()
        ?.let { UiText.from(it) } ?: defaultValue

    /**
     * Entries that fail toIntOrNull are dropped, so a stored "1, 2,x" gives [1]. A stored "" gives
     * an empty list, not the default.
     */
    internal fun RemoteKeys.ListIntegerKey.get(): List<Int> = runCatching {
        getPrefs().getString(remoteKey, defaultValue.joinToString(","))
            ?.split(",")
            ?.mapNotNull { it.toIntOrNull() }
    }.getOrNull() ?: defaultValue

    // The stored remote value is resolved as the enum constant name
    internal inline fun <reified T> RemoteKeys.StringEnumKey<T>.get(): T where T : Enum<T>, T : RemoteEnumString {
        // A name matching no constant makes enumValueOf throw IllegalArgumentException, which
        // yields defaultValue. The blank fallback passes defaultValue.remoteValue as a name too,
        // and lands on defaultValue the same way when it differs from the constant name.
        return runCatching {
            enumValueOf<T>(
                getPrefs().getString(remoteKey, defaultValue.remoteValue)
                    .takeUnless { it.isNullOrBlank() } ?: defaultValue.remoteValue
            )
        }.getOrDefault(defaultValue)
    }

    /**
     * An empty remote string returns early, so nothing is written; if reading it throws, the write
     * still proceeds.
     */
    internal fun FirebaseRemoteConfig.saveToLocal(keyType: RemoteKeys) {
        // An empty remote value keeps whatever is stored locally
        if (!runCatching { getString(keyType.remoteKey).isNotEmpty() }.getOrDefault(true)) return

        // Each call opens its own editor for one key. Every branch except UiTextKey falls back to
        // the key's default when the typed remote read throws.
        with(getPrefs().edit()) {
            when (keyType) {
                is RemoteKeys.BooleanKey -> putBoolean(
                    keyType.remoteKey, runCatching { getBoolean(keyType.remoteKey) }.getOrElse { keyType.defaultValue }
                )

                is RemoteKeys.StringKey -> putString(
                    keyType.remoteKey, runCatching { getString(keyType.remoteKey) }.getOrElse { keyType.defaultValue }
                )

                is RemoteKeys.UiTextKey -> runCatching { getString(keyType.remoteKey).takeUnless { it.isNullOrEmpty() } }.getOrNull()?.let { remoteValue ->
                    putString(keyType.remoteKey, remoteValue)
                }

                is RemoteKeys.DoubleKey -> putFloat(
                    keyType.remoteKey, (
                            runCatching { getDouble(keyType.remoteKey) }.getOrElse { keyType.defaultValue }
                            ).toFloat()
                )

                is RemoteKeys.LongKey -> putLong(
                    keyType.remoteKey, runCatching { getLong(keyType.remoteKey) }
                        .getOrElse { keyType.defaultValue }
                )

                is RemoteKeys.ListIntegerKey -> putString(
                    keyType.remoteKey,
                    runCatching { getString(keyType.remoteKey) }.getOrElse { keyType.defaultValue.joinToString(",") }
                )

                is RemoteKeys.StringEnumKey<*> -> putString(
                    keyType.remoteKey,
                    runCatching { getString(keyType.remoteKey) }.getOrElse { keyType.defaultValue.remoteValue }
                )
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already sees the new value.
            apply()
        }
    }

}
