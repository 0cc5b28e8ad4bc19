package appstate

import com.caltetix.photo.editor.Pictyle

/** The running application, kept by [Pictyle.onCreate]; null before the application has started. */
object AppHolder {
    @JvmStatic
    var application: Pictyle? = null
}
