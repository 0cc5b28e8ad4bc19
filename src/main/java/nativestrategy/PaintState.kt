package nativestrategy

import android.app.Activity

/**
 * How a native preload loads one ad (used by NativeAdPreloadManager.preload and
 * NativeLoadCoroutine): a nativeresult.NativeAdResult or a NativeAdFailure.
 */
fun interface PaintState {
    suspend fun load(activity: Activity): Any
}
