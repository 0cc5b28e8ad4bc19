package app.nativeads.preload

/**
 * How a native controller uses the preload cache (its callers pass
 * (), (3) and (1, false, false)): how many cached ads it may take, whether it loads its own unit
 * when the cache has none, and whether it reloads when the screen resumes.
 */
data class AdRequestOption(
    val cacheSize: Int = 1,
    val loadWhenEmpty: Boolean = true,
    val reloadOnResume: Boolean = true,
)
