package app.utils

import android.os.Bundle
import androidx.core.os.bundleOf as androidxBundleOf

/**
 * Bundles for analytics parameters and navigation extras (the first-open screens know this class
 * under several names: util/utils/bundles.BundleUtils).
 */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidxBundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidxBundleOf(*pairs)

    @JvmStatic
    fun newBundle(): Bundle = Bundle()

    @JvmStatic
    fun emptyBundle(): Bundle = Bundle()
}
