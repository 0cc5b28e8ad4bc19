package app.adlog

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The caller's own AtomicBoolean object is passed, so any change to it reaches the caller.
 */
suspend fun resetFlagCoroutine(flag: AtomicBoolean) {
    com.bumptech.glide.FlagWait.untilCleared(flag)
}

/** The coroutine body NativeLoadCoroutine runs under its 10 s timeout. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ResetFlagCoroutine(flag: AtomicBoolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    resetFlagCoroutine(flag)
}
