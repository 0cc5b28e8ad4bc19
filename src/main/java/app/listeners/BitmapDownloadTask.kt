package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import app.crash.CrashGuard
import app.download.DownloadCallback
import com.caltetix.photo.editor.activities.TemplateBgActivity
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * Two modes set by the constructor. Type 0 decodes two bitmaps from the URL strings in params for
 * a TemplateBgActivity. Type 1 copies the URL held in source into the File held in result and
 * reports to a DownloadCallback. So source and result mean different things in each mode.
 */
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

    constructor(uriStr: String, destFile: File, onSuccess: DownloadCallback) {
        this.type = 1
        this.source = uriStr
        this.result = destFile
        this.target = onSuccess
    }

    override fun doInBackground(vararg params: Any): Any? {
        return when (this.type) {
            0 -> {
                try {
                    // params[0] and params[1] must both be URL strings. An IOException stops the
                    // block early: a failure on the first leaves both fields null, and a failure
                    // on the second leaves only result null.
                    source = BitmapFactory.decodeStream(URL(params[0] as String).openStream())
                    result = BitmapFactory.decodeStream(URL(params[1] as String).openStream())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Only the first bitmap is handed to onPostExecute; the second reaches it through
                // result.
                source as Bitmap?
            }
            else -> if (CrashGuard.isCrashing(this)) null
            else try {
                @Suppress("UNCHECKED_CAST")
                downloadFile(*(params as Array<String>))
            } catch (th: Throwable) {
                CrashGuard.handle(this, th)
                null
            }
        }
    }

    override fun onPostExecute(obj: Any?) {
        when (this.type) {
            0 -> {
                super.onPostExecute(obj as Bitmap?)

                // The bitmap from params[1] becomes both secondBitmap and the activity's
                // sourceBitmap; the one from params[0] only goes to firstBitmap.
                TemplateBgActivity.secondBitmap = result as Bitmap?
                TemplateBgActivity.firstBitmap = obj as Bitmap?

                val activity = this.target as TemplateBgActivity
                activity.sourceBitmap = TemplateBgActivity.secondBitmap
                activity.setupViews()
            }
            else -> {
                if (CrashGuard.isCrashing(this)) return
                try {
                    // A null obj (guarded or failed download) makes this cast throw, and the outer
                    // catch hands it to CrashGuard.
                    val finished = obj as Boolean
                    if (!CrashGuard.isCrashing(this) && finished) {
                        try {
                            (target as DownloadCallback).onComplete(result as File)
                        } catch (th: Throwable) {
                            CrashGuard.handle(this, th)
                        }
                    }
                } catch (th2: Throwable) {
                    CrashGuard.handle(this, th2)
                }
            }
        }
    }

    /**
     * args are not read. Returns true for a full copy, false on an exception or a short copy, and
     * null when CrashGuard is active or intervenes.
     */
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashGuard.isCrashing(this)) return null
        return try {
            try {
                val url = URL(this.source as String)
                val connection = url.openConnection()
                val contentLength = connection.contentLengthLong
                val copied = DataInputStream(connection.getInputStream()).use { dataInputStream ->
                    DataOutputStream(FileOutputStream(result as File)).use { dataOutputStream ->
                        val count = dataInputStream.copyTo(dataOutputStream)
                        dataOutputStream.flush()
                        count
                    }
                }
                // contentLength is -1 when no length is reported, which skips the check. With a
                // length of 1000 and 600 bytes copied, the file is deleted and false is returned.
                if (contentLength >= 0 && copied != contentLength) {
                    (result as File).delete()
                    false
                } else {
                    true
                }
            } catch (e: Exception) {
                // Only the size-mismatch path deletes the destination file.
                false
            }
        } catch (th: Throwable) {
            CrashGuard.handle(this, th)
            null
        }
    }
}
