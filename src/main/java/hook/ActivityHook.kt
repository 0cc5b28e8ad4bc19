package hook

import android.app.Activity
import android.util.Log

/** Notes each start-flow screen as it is created. */
object ActivityHook {
    @JvmStatic
    fun onCreate(activity: Activity) {
        Log.d("ActivityHook", "onCreate " + activity.javaClass.simpleName)
    }
}
