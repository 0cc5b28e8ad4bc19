package app.startup

import android.app.Activity
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

/**
 * Work that a full-screen activity does before its super.onCreate: it asks for a window without
 * a title bar, which can only be requested before the content is installed.
 */
object ActivityInitializer {

    @JvmStatic
    fun prepare(activity: Activity) {
        if (activity is AppCompatActivity) {
            activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }
}
