package com.google.firebase.messaging

import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError

/**
 * The ad library's error wrapper (load and show failures of AdMob or AppLovin MAX), kept in the
 * package the minifier gave it, as its callers import it.
 */
class AdErrorWrapper private constructor(val code: Int, val message: String, val adError: AdError?, val maxError: MaxError?) {
    constructor(error: AdError) : this(error.code, error.message, error, null)

    constructor(error: MaxError) : this(error.code, error.message, null, error)

    override fun toString(): String = "AdError(code=$code, message=$message)"
}
