package app.adlog

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The caller's own AtomicBoolean object is passed, so any change to it reaches the caller.
 */
suspend fun resetFlagCoroutine(flag: AtomicBoolean) {
    com.bumptech.glide.c_2.p(flag)
}
