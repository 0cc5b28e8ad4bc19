/*
 * Builds an analytics Bundle from key-value pairs through androidx's bundleOf.
 */
package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/** Event parameters for analytics. */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
