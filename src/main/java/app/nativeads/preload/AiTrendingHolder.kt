package app.nativeads.preload

/**
 * The state of one native preload key, as PreloadQueue keeps it in its flow and LiveData
 * (used by PreloadQueue, NativeLoadCoroutine and ConsumedAd).
 */
abstract class AiTrendingHolder

/** The plain preload states: nothing asked yet, loads running, every requested load finished. */
object InterstitialHelper {
    @JvmField
    val IDLE: AiTrendingHolder = State("Idle")

    @JvmField
    val LOADING: AiTrendingHolder = State("Loading")

    @JvmField
    val LOADED: AiTrendingHolder = State("Loaded")

    private class State(private val name: String) : AiTrendingHolder() {
        override fun toString(): String = name
    }
}
