package app.measurement.core

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A plain lock object; [kind] names the holder it guards (18: the first-open preference manager).
 * Kind 27 is the answer of the push-token registration (ApiCallTask mode 0), which goes to the log.
 */
class AdTools(val kind: Int) : Callback<Any> {

    // Kind 27, the token registration's answer
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        Log.d("ApiCallTask", "token registration ($kind): ${response.code()} ${response.body()}")
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        Log.w("ApiCallTask", "token registration ($kind) failed", t)
    }

    // Kind 23 is the native preload manager's holder (NativeAdPreloadManager.LOCK); its
    // callers ask it for the app's one preload manager.
    fun getPreloadManager(): app.nativeads.preload.NativeAdPreloadManager =
        adpreload.PreloadComponents.component.preloadManager()
}
