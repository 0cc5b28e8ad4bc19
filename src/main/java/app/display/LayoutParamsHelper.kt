package app.display

import android.os.Build
import android.view.WindowManager

/**
 * Window layout parameters of the full-screen activities.
 */
object LayoutParamsHelper {

    /** Lets the window draw into the display cutout on the short edges (API 28 and later). */
    @JvmStatic
    fun configure(attributes: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
