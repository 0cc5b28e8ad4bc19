package app.nativeads.preload

import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.billing.BillingManager
import app.measurement.core.AdTools
import nativestrategy.PaintState
import nativeresult.NativeAdResult

class NativeAdPreloadManager {

    val preloadStates = HashMap<String, PreloadQueue>()

    fun getPreloadedAds(
        preloadKey: String
    ): List<NativeAdResult> {

        return preloadStates[preloadKey]?.pendingAds?.toList()
            ?: emptyList()
    }

    suspend fun awaitAd(
        preloadKey: String
    ): NativeAdResult? {

        return preloadStates[preloadKey]?.awaitLoadedAd()
    }

    fun hasPreloadedAds(
        preloadKey: String
    ): Boolean {

        val state = preloadStates[preloadKey] ?: return false

        // Counts as having ads while a preload is still running, even if the queue is empty.
        return state.isPreloading.get() || state.pendingAds.isNotEmpty()
    }

    fun isLoading(
        preloadKey: String
    ): Boolean {

        return preloadStates[preloadKey]?.isPreloading?.get() ?: false
    }

    fun preload(
        preloadKey: String,
        context: Activity,
        nativeLoadStrategy: PaintState,
        bufferSize: Int
    ) {

        // Skips preloading while BillingManager reports isDisplaying or with no connected network;
        // a failing connectivity lookup counts as offline.
        val connected = BillingManager.getInstance().isDisplaying.not() &&

                runCatching {

                    val connectivityManager = context.getSystemService(

                        Context.CONNECTIVITY_SERVICE

                    ) as ConnectivityManager

                    connectivityManager.activeNetworkInfo?.isConnected == true

                }.getOrElse { false }

        if (!connected) {

            Log.d(

                "NativeAdPreload",

                "Do not preload because canRequestLoad = false"
            )

            return
        }

        // The queue for the key is created before bufferSize is checked.
        val queue = preloadStates.getOrPut(preloadKey) {

            PreloadQueue(preloadKey)
        }

        // Zero or negative sizes throw IllegalArgumentException.
        require(bufferSize > 0) {

            "Buffer must be greater than 0"
        }

        queue.isRequesting.compareAndSet(false, true)

        queue.scope.launch {

            NativeLoadCoroutine(

                queue,

                bufferSize,

                nativeLoadStrategy,

                context
            ).run()
        }
    }

    companion object {

        @Volatile
        var INSTANCE: NativeAdPreloadManager? = null

        val LOCK = AdTools(23)

        // What the language screens (LfoActivity) call. The manager the preloads
        // live in, and the OB1 preload it starts for the first onboarding page: each request in
        // turn under its own key, on the activity on screen (none: nothing starts).
        @JvmStatic
        fun getInstance(): NativeAdPreloadManager = LOCK.getPreloadManager()

        @JvmStatic
        val preloader: NativeAdPreloadManager
            get() = LOCK.getPreloadManager()

        @JvmStatic
        fun preloadNative(primary: app.ads.preload.AdLoadRequest, fallback: app.ads.preload.AdLoadRequest, requestId: String) {
            val activity = app.ads2.AppOpenManager.getInstance().currentActivity ?: return
            Log.d("NativeAdPreload", "preload ${primary.preloadKey}, ${fallback.preloadKey} ($requestId)")
            app.preload.PreloadKeyChecker.preloadNative(activity, primary, fallback)
        }
    }

    // The language screens read the preloads through nativeStore(): the ads a key
    // holds, and whether a key's preload is still running.
    fun nativeStore(): NativeAdPreloadManager = this

    fun getAds(preloadKey: String): List<NativeAdResult> = getPreloadedAds(preloadKey)

    fun hasRequest(preloadKey: String): Boolean = isLoading(preloadKey)

    // The native ad controller's names: the queues by key, and whether a key holds an
    // ad or a running preload.
    val queues: HashMap<String, PreloadQueue>
        get() = preloadStates

    fun hasPreload(preloadKey: String): Boolean = hasPreloadedAds(preloadKey)

    // The onboarding reuse screen asks whether a key holds an ad (or a running load)
    // to show again.
    fun preloadStore(): NativeAdPreloadManager = this

    fun hasPreloadKey(preloadKey: String): Boolean = hasPreloadedAds(preloadKey)
}
