package com.facebook.applinks

/**
 * The app's paywall/tools helpers that the minifier parked under this package (not part of the
 * Facebook SDK). Paywall part.
 */
object b {
    /** [value] when it is set (not blank), else [default] (a model field over its shared default). */
    @JvmStatic
    fun q(value: String?, default: String): String = if (value.isNullOrBlank()) default else value
}
