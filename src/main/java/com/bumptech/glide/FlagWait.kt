package com.bumptech.glide

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

/**
 * Not part of Glide: an app helper that the minifier parked in this package (its callers are
 * PreloadQueue and app.adlog.resetFlagCoroutine).
 */
object FlagWait {
    /** Suspends until [flag] is false (a running preload or request has finished). */
    @JvmStatic
    suspend fun untilCleared(flag: AtomicBoolean) {
        while (flag.get()) {
            delay(10)
        }
    }
}
