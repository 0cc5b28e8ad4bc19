/*
 * Downloads two bitmaps off the main thread and hands them to the template background screen.
 * doInBackground decodes the first URL into source and the second into result, then returns
 * source. onPostExecute publishes both bitmaps through the screen's static fields, sets the second
 * as sourceBitmap and calls setupViews. The result field carries the second bitmap from the worker
 * thread to onPostExecute.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import com.caltetix.photo.editor.activities.TemplateBgActivity
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class BitmapDownloadTask : AsyncTask<Any, Any, Any?> {
    val type: Int
    val target: Any
    var source: Any? = null
    var result: Any? = null

    constructor(activity: TemplateBgActivity) {
        this.type = 0
        this.target = activity
        this.source = null
        this.result = null
    }

    override fun doInBackground(vararg params: Any): Any? {
        return when (this.type) {
            0 -> {
                try {
                    // params[0] and params[1] must both be URL strings. An IOException on the
                    // first skips the second download, while one on the second keeps the first
                    // bitmap; setupViews runs in either case.
                    source = URL(params[0] as String?).openStream().use { BitmapFactory.decodeStream(it) }
                    result = URL(params[1] as String?).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                source as Bitmap?
            }
            else -> null
        }
    }

    override fun onPostExecute(obj: Any?) {
        when (this.type) {
            0 -> {
                super.onPostExecute(obj as Bitmap?)

                // The returned first bitmap becomes the default background, and the second becomes
                // both the static result and the activity's source bitmap.
                TemplateBgActivity.resultBitmap = result as Bitmap?
                TemplateBgActivity.defaultBackgroundBitmap = obj as Bitmap?

                val activity = this.target as TemplateBgActivity
                activity.sourceBitmap = TemplateBgActivity.resultBitmap
                activity.setupViews()
            }
            else -> {}
        }
    }

}
