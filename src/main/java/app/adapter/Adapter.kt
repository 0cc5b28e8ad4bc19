/*
 * Reports Volley request failures, with kind choosing both what target must be and what the
 * failure does to it. Kind 12 logs the error and calls onIndexChanged(0) on a ValueCallback. Kind
 * 13 passes an HTTP status to a ValueHolder. Every other kind logs and dismisses a ProgressDialog.
 */
package app.adapter

import android.app.ProgressDialog
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.android.volley.Response
import app.touch.ValueCallback as SdApiRequestHandler
import support.ValueHolder

class Adapter : Response.ErrorListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, type: Int) {
        this.kind = type
        this.target = target
    }

    override fun onErrorResponse(error: VolleyError?) {
        when (kind) {
            12 -> {
                Log.d("SDApiRequest", "onErrorResponse: $error")
                val sdApiRequest = target as SdApiRequestHandler
                sdApiRequest.onIndexChanged(0)
            }
            13 -> {
                // The error must be non-null here, and a failure that carries no network response
                // reports status 0.
                val response: NetworkResponse? = error!!.networkResponse
                val statusCode: Int = if (response != null) response.statusCode else 0
                val holder = target as ValueHolder
                holder.onStatusCode(statusCode)
            }
            else -> {
                Log.d("SDApiRequest", "onErrorResponse: $error")
                val PD = target as ProgressDialog
                PD.dismiss()
            }
        }
    }
}
