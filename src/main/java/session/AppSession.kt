package session

/** State of this run of the app: whether the app-open ad may show when the app comes back. */
class AppSession private constructor() {
    @Volatile
    var resumeAdEnabled = true

    companion object {
        private val instance = AppSession()

        @JvmStatic
        fun getInstance() = instance
    }
}
