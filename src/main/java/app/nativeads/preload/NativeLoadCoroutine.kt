/*
 * Runs one preload batch for a PreloadQueue on the given activity. It waits briefly on the preload
 * flag, adds bufferSize to requestedCount, then makes bufferSize sequential strategy.load calls. A
 * success can be appended to pendingAds, set as ConsumedAd state and given a new callback; a
 * failure dispatches an event and logs. completedCount advances after each attempt, and the
 * attempt that makes it equal requestedCount sets LOADED and clears the preload flag.
 */
package app.nativeads.preload

import kotlinx.coroutines.withTimeoutOrNull
import android.app.Activity
import app.adlog.ResetFlagCoroutine
import events.CallbackEvent
import nativeresult.NativeAdFailure
import nativeresult.NativeAdResult
import nativestrategy.PaintState

internal class NativeLoadCoroutine(

    private val queue: PreloadQueue,

    private val bufferSize: Int,

    private val strategy: PaintState,

    private val activity: Activity

) {

    suspend fun run() {

        val preloadFlag = queue.isPreloading

        if (preloadFlag.get()) {

            queue.logDebug(

                "Waiting preload..."
            )
        }

        // Waits at most 10 seconds on ResetFlagCoroutine built from the preload flag; a timeout
        // yields null and the run continues either way.
        withTimeoutOrNull(

            10000L,

            ResetFlagCoroutine(preloadFlag, null)
        )

        queue.logDebug(

            "Starting preload..."
        )

        val requested =
            queue.requestedCount

        val completed =
            queue.completedCount

        // Equal counters mean no earlier batch is outstanding, e.g. 3 requested and 3 completed,
        // so the state goes to LOADING; with 5 requested and 3 completed it is left alone.
        if (requested.get() == completed.get()) {

            queue.setState(

                InterstitialHelper.LOADING
            )
        }

        // Raised before any load so completions are measured against the total, e.g. 3 plus a
        // buffer of 2 gives 5.
        requested.addAndGet(bufferSize)

        preloadFlag.set(true)

        repeat(bufferSize) {

            // Held true during each load; the queue's wait methods pass this flag to
            // FlagWait.untilCleared before taking an ad.
            queue.isRequesting.set(true)

            when (

                val result =
                    strategy.load(activity)

            ) {

                // =========================
                // SUCCESS
                // =========================

                is NativeAdResult -> {

                    val currentCompleted =
                        queue.completedCount.get()

                    val currentRequested =
                        queue.requestedCount.get()

                    val callbackQueue =
                        queue.loaderQueue

                    // Only ads arriving while completed does not exceed requested are queued and
                    // announced; the event below is dispatched either way.
                    if (currentCompleted <= currentRequested) {

                        queue.pendingAds.addLast(
                            result
                        )

                        queue.logQueueSize()

                        queue.setState(

                            ConsumedAd(

                                result.info
                            )
                        )

                        val callback =
                            callbackQueue.newCallback()

                        result.listener.attach(
                            callback
                        )

                        queue.logDebug(

                            "Native loaded with result: $result"
                        )
                    }

                    callbackQueue.dispatch(

                        CallbackEvent(
                            9
                        )
                    )
                }

                // =========================
                // FAILED
                // =========================

                is NativeAdFailure -> {

                    queue.loaderQueue.dispatch(

                        CallbackEvent(

                            result,

                            6
                        )
                    )

                    val message =
                        result.message

                    val error =
                        result.cause?.message

                    queue.logDebug(

                        "Native ($message) fail to load with message: $error"
                    )
                }
            }

            queue.isRequesting.set(false)

            val currentCompleted =
                queue.completedCount

            val maxRequested =
                queue.requestedCount

            if (

                currentCompleted.get() <=
                maxRequested.get()

            ) {

                val nextComplete =
                    currentCompleted.incrementAndGet()

                val finalComplete =
                    nextComplete == maxRequested.get()

                // With 2 requested from zero, the first attempt leaves completed at 1 and the
                // second makes it 2, so the batch ends here.
                if (finalComplete) {

                    queue.setState(

                        InterstitialHelper.LOADED
                    )

                    preloadFlag.set(false)
                }
            }
        }
    }
}
