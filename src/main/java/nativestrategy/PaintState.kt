package nativestrategy

import android.app.Activity

/**
 * How a native preload loads one ad (start2: written from NativeAdPreloadManager.preload and
 * NativeLoadCoroutine, its callers): a nativeresult.NativeAdResult or a NativeAdFailure.
 */
fun interface PaintState {
    suspend fun load(activity: Activity): Any
}
