package actions

/** The action waiting behind a rewarded ad: onAdClosed lets it go on (or not, if no reward was earned). */
interface AdActionCallback {
    fun onAdClosed()
}
