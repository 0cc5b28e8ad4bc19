// Members of app.listeners.BitmapDownloadTask moved out unchanged: type 1, the file download guarded by the
// Facebook SDK's crash shield (CrashGuard) reporting to a DownloadCallback; no caller builds it. See README, Merged classes.
package app.listeners

import app.crash.CrashGuard
import app.download.DownloadCallback
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

    /**
     * The constructor stores the URL string, destination file and callback in untyped shared
     * fields under kind 1. Later steps cast them back to String, File and DownloadCallback.
     */
    constructor(uriStr: String, destFile: File, onSuccess: DownloadCallback) {
        this.type = 1
        this.source = uriStr
        this.result = destFile
        this.target = onSuccess
    }


            else -> if (CrashGuard.isCrashing(this)) null
            else try {
                // The params array is cast so it can be spread into downloadFile. That method
                // reads its URL from source, not from these arguments.
                @Suppress("UNCHECKED_CAST")
                downloadFile(*(params as Array<String>))
            } catch (th: Throwable) {
                // Any throwable from the download step is passed to CrashGuard and the step yields
                // null, so the completion step never sees true.
                CrashGuard.handle(this, th)
                null
            }

            else -> {
                if (CrashGuard.isCrashing(this)) return
                try {
                    // The callback runs only when the download step returned true and CrashGuard
                    // is not crashing for this object. A false result skips it without a report.
                    val finished = obj as Boolean
                    if (!CrashGuard.isCrashing(this) && finished) {
                        try {
                            (target as DownloadCallback).onComplete(result as File)
                        } catch (th: Throwable) {
                            // A failure inside the callback is reported to CrashGuard here and
                            // does not propagate to the caller.
                            CrashGuard.handle(this, th)
                        }
                    }
                } catch (th2: Throwable) {
                    CrashGuard.handle(this, th2)
                }
            }

    /**
     * The method returns true when the copy finished and its byte count matches the reported
     * length, or when no length was reported. It returns false on a length mismatch or on any
     * Exception, and null when CrashGuard is already crashing or a non-Exception throwable
     * escapes.
     */
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashGuard.isCrashing(this)) return null
        return try {
            try {
                val url = URL(this.source as String)
                val connection = url.openConnection()
                // contentLengthLong is -1 when the response carries no length, and the check below
                // then has nothing to compare.
                val contentLength = connection.contentLengthLong
                // The nested use blocks close both streams even when the copy throws, with the
                // inner output stream closed before the input.
                val copied = DataInputStream(connection.getInputStream()).use { dataInputStream ->
                    DataOutputStream(FileOutputStream(result as File)).use { dataOutputStream ->
                        val count = dataInputStream.copyTo(dataOutputStream)
                        dataOutputStream.flush()
                        count
                    }
                }
                // For example, a reported 2048 bytes with only 1500 copied deletes the partial
                // file and returns false. With a length of -1, any count is accepted.
                if (contentLength >= 0 && copied != contentLength) {
                    (result as File).delete()
                    false
                } else {
                    true
                }
            } catch (e: Exception) {
                // Exceptions such as a malformed URL or a broken connection give false rather than
                // reaching CrashGuard.
                false
            }
        } catch (th: Throwable) {
            // Only throwables that are not Exceptions reach this outer handler, which reports them
            // and returns null.
            CrashGuard.handle(this, th)
            null
        }
    }
