package deeplink

/**
 * Deferred deep links of the first-open flow. A first-open screen sets [onOpenDDL] to what it does
 * when a deferred deep link arrives while it is shown; [openDeferredLink] hands a link to it.
 */
object AppLinks {
    @JvmStatic
    var onOpenDDL: ((String) -> Unit)? = null

    /** Passes a deferred deep link to the screen that is shown; false when no screen takes it. */
    @JvmStatic
    fun openDeferredLink(link: String): Boolean {
        val handler = onOpenDDL ?: return false
        handler(link)
        return true
    }
}
