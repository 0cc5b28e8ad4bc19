package adutil

/** Helpers of the native ad controller. */
object HelperUtils {
    /** The key of a two-unit placement: both ids, in order. */
    @JvmStatic
    fun combineKeys(first: String, second: String): String = "${first}_$second"
}
