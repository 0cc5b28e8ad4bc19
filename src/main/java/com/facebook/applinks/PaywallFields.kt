package com.facebook.applinks

/**
 * The app's paywall helper that the minifier parked under this package (not part of the
 * Facebook SDK).
 */
object PaywallFields {
    /** [value] when it is set (not blank), else [default] (a model field over its shared default). */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = if (value.isNullOrBlank()) default else value
}
