package com.bumptech.glide

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

/**
 * Not part of Glide: an app helper that the minifier parked in this package (start2: written
 * from its callers, PreloadQueue and app.adlog.resetFlagCoroutine).
 */
object c_2 {
    /** Suspends until [flag] is false (a running preload or request has finished). */
    @JvmStatic
    suspend fun p(flag: AtomicBoolean) {
        while (flag.get()) {
            delay(10)
        }
    }
}
