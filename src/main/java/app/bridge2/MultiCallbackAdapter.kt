package app.bridge2

import com.android.volley.Response.ErrorListener
import com.android.volley.VolleyError as NetworkError

import status.StatusHandler

/**
 * Shared callback object for many interfaces; what [target] holds, and so which
 * members may be used, depends on the constructor that built it.
 */
class MultiCallbackAdapter : ErrorListener {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor()

    override fun onErrorResponse(error: NetworkError) {
        val response = error.networkResponse
        // Status 0 is passed when the error has no network response.
        val statusCode = if (response != null) response.statusCode else 0
        (target as StatusHandler).onStatus(statusCode)
    }
}
