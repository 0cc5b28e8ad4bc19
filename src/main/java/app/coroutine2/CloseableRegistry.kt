/*
 * Collects AutoCloseables to be closed together when the registry closes; anything registered
 * after closing is closed at once instead of being stored.
 */
package app.coroutine2

class CloseableRegistry {
    @Volatile
    private var closed = false
    private val lock = Any()
    private val keyedCloseables = mutableMapOf<String, AutoCloseable>()
    private val closeables = mutableSetOf<AutoCloseable>()

    fun closeLater(closeable: AutoCloseable) {
        if (!closed) {
            synchronized(lock) {
                closeables.add(closeable)
            }
        } else {
            closeQuietly(closeable)
        }
    }

    fun close() {
        // Marks the registry closed and closes each stored closeable once.
        if (closed) return
        closed = true
        synchronized(lock) {
            keyedCloseables.values.forEach { closeQuietly(it) }
            closeables.forEach { closeQuietly(it) }
            closeables.clear()
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
