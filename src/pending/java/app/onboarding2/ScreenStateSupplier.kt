/*
 * Supplies two values a first-template onboarding fragment needs at start. One is an initial flag
 * wrapped in I_2, built from connectivity, the preload cache and the skip-button flags. The other
 * is the ScreenType passed in the fragment's arguments. Both read from the fragment, and
 * requireActivity throws if it is not attached.
 */
package app.onboarding2

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.I_2
import app.config.template1.Ob1ShowButtonSkipFlag
import app.config.template1.Ob2ShowButtonSkipFlag
import app.config.template1.Ob4ShowButtonSkipFlag
import app.config.flags.Ob5ShowButtonSkipFlag
import app.config.template1.OnboardingFlags
import app.measurement.core.AdTools
import app.screen.ScreenType

/** No-argument lambdas of the first onboarding template, one subclass per lambda. */
internal sealed class ScreenStateSupplier : () -> Any? {

    /**
     * Initial state: true when no skip flag is enabled, or when offline without
     * a preloaded full-screen onboarding native ad.
     */
    internal class AdUnavailableState(
        private val fragment: Template1OnboardingFragment,
    ) : ScreenStateSupplier() {
        override operator fun invoke(): Any? {
            val context: Context = fragment.requireActivity()
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            val isNetworkAvailable = networkInfo != null && networkInfo.isConnected
            // Because && short-circuits, the preload cache is only queried when there is no
            // connected network. If any one of the four keys is cached, this is false.
            val isOfflineWithoutAd = !isNetworkAvailable &&
                !AdTools.preloadManager.preloadCache().hasAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") &&
                !AdTools.preloadManager.preloadCache().hasAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") &&
                !AdTools.preloadManager.preloadCache().hasAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") &&
                !AdTools.preloadManager.preloadCache().hasAd("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")

            val featureToggleEngine = OnboardingFlags.toggle
            val shouldShowSkipBase = featureToggleEngine.isEnabled(Ob1ShowButtonSkipFlag)
                    || featureToggleEngine.isEnabled(Ob2ShowButtonSkipFlag)
                    || featureToggleEngine.isEnabled(Ob4ShowButtonSkipFlag)
                    || featureToggleEngine.isEnabled(Ob5ShowButtonSkipFlag)
            // Examples: offline, nothing cached and Ob2 enabled gives true. The same offline case
            // with one key cached gives false. Online with all four flags off also gives true.
            val isLoading = !shouldShowSkipBase || isOfflineWithoutAd
            return I_2(isLoading)
        }
    }

    internal class ScreenTypeArgument(
        private val fragment: Template1OnboardingFragment,
    ) : ScreenStateSupplier() {
        override operator fun invoke(): ScreenType {
            val args = fragment.arguments
            if (args != null) {
                // A missing key gives null, so both a null bundle and an absent entry end in the
                // exception below.
                val screenType = args.getParcelable<ScreenType>("ARG_SCREEN_TYPE")
                if (screenType != null) {
                    return screenType
                }
            }
            throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
        }
    }
}
