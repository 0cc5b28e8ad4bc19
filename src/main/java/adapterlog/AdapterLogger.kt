package adapterlog

import android.util.Log

/** Log of the AlvaRel AdMob mediation adapter (com.alvarel.admob_adapter). */
object AdapterLogger {
    const val TAG = "AlvaRelAdapter"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
