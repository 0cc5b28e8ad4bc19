/*
 * Holds the per-key state of native ad preloading: a FIFO deque of loaded ads, requested and
 * completed counters, two flags, and a state published to both a StateFlow and a LiveData.
 * NativeLoadCoroutine runs on this queue's IO scope, appending ads and moving the counters and
 * state. Callers remove ads from the head with takeLoadedAd without waiting, or with pollAd and
 * awaitLoadedAd after waiting on isRequesting.
 */
package app.nativeads.preload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import adcallback.AdCallbackList
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.adlog.AdDebugLog
import ads.AdManager
import com.bumptech.glide.FlagWait
import nativeresult.NativeAdResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class PreloadQueue(

    val preloadKey: String

) {

    val loaderQueue =
        AdCallbackList()

    val stateFlow =
        MutableStateFlow<AiTrendingHolder>(
            InterstitialHelper.IDLE
        )

    val stateLiveData =
        MutableLiveData<AiTrendingHolder>(
            InterstitialHelper.IDLE
        )

    val pendingAds =
        ArrayDeque<NativeAdResult>()

    val isPreloading =
        AtomicBoolean(false)

    val isRequesting =
        AtomicBoolean(false)

    val scope =
        CoroutineScope(
            Dispatchers.IO
        )

    val completedCount =
        AtomicInteger(0)

    /**
     * Grows by bufferSize per batch and is compared with completedCount to detect the end of all
     * outstanding batches.
     */
    val requestedCount =
        AtomicInteger(0)

    fun setState(
        state: AiTrendingHolder
    ) {

        logDebug(

            "state execute =>> $state"
        )

        // postValue delivers on the main thread later, so rapid successive states may reach
        // LiveData observers only as the last one.
        stateLiveData.postValue(state)

        // Retries until the state flow accepts the new value
        while (true) {

            val current =
                stateFlow.value

            val success =
                stateFlow.compareAndSet(

                    current,

                    state
                )

            if (success) {

                break
            }
        }
    }

    fun takeLoadedAd(): NativeAdResult? {

        val ad =
            pendingAds.removeFirstOrNull()

        val message =
            "GET => $ad"

        AdDebugLog.logInfo(

            "FOR_TESTER_PRELOAD",

            "KEY[$preloadKey] $message"
        )

        logQueueSize()

        return ad
    }

    suspend fun pollAd(): NativeAdResult? {

        // Waits via FlagWait.untilCleared on isRequesting, then returns the head, or null on an
        // empty deque; it differs from awaitLoadedAd only in its POLL log label.
        FlagWait.untilCleared(isRequesting)

        val ad =
            if (

                pendingAds.isEmpty()

            ) {

                null

            } else {

                pendingAds.removeFirst()
            }

        val message =
            "POLL => $ad"

        AdDebugLog.logInfo(

            "FOR_TESTER_PRELOAD",

            "KEY[$preloadKey] $message"
        )

        logQueueSize()

        return ad
    }

    suspend fun awaitLoadedAd(): NativeAdResult? {

        FlagWait.untilCleared(isRequesting)

        return takeLoadedAd()
    }

    fun logQueueSize() {

        logDebug(

            "size of queue: ${pendingAds.size}"
        )
    }

    fun logDebug(

        message: String
    ) {

        val formatted =

            buildString {

                append("KEY[")

                append(preloadKey)

                append("] ")

                append(message)
            }

        // Output is written only after AdManager reports initialized; otherwise the message is
        // dropped.
        if (AdManager.getInstance().initialized) {

            Log.w(

                "FOR_TESTER_PRELOAD"
                    .uppercase(),

                formatted
            )
        }
    }

    // The native ad controller's names: the key's listeners, and its wait for an ad.
    val callbacks: AdCallbackList
        get() = loaderQueue

    /**
     * Delegates to awaitLoadedAd, not pollAd, so the log label is GET.
     */
    suspend fun pollOrAwait(): NativeAdResult? = awaitLoadedAd()
}
