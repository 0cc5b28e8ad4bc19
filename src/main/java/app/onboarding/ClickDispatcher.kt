/*
 * Routes a click to one of several screen actions, chosen by an integer selector, on a target
 * passed in untyped. Each case casts the target to the type it needs and then does one of four
 * things: shows an interstitial before continuing, closes billing, updates the selection in a list
 * row, or moves onboarding to its next page.
 */
package app.onboarding

import android.view.View
import app.billing.tools.DispatchFunction
import app.config.flags.FlagDefaults
import app.config.flags.ShowInterSplashOb1Flag
import app.interstitial.InterstitialAds
import app.editor.fragments.ComparisonFragment
import app.editor.fragments.VideoFragment
import app.editor.fragments.VideoFragment2
import app.adapters.AdjustViewHolder
import app.touch.ObjectCallback
import com.caltetix.photo.editor.activities.BillingActivity
import com.caltetix.photo.editor.activities.OnBoardingActivity

/** Click listener whose action on [target] is picked by [selector]. */
class ClickDispatcher(val target: Any, val selector: Int) :
    View.OnClickListener {
    /**
     * The selector picks the action, and target is cast to the type that action needs. A
     * mismatched pair throws ClassCastException on click. A selector with no case does nothing.
     */
    override fun onClick(v: View?) {
        when (selector) {
            18 -> {
                val activity = target as BaseLanguageActivity
                val showInterSplashFo =
                    FlagDefaults.defaultType.getFlag(ShowInterSplashOb1Flag.INSTANCE)
                // The continuation is built first so that the same step runs whether or not an ad
                // is shown: it is either handed to the ad call or invoked directly.
                val onNextAction = DispatchFunction<Unit>(activity, 18)
                val ad = InterstitialAds.loadedAd
                // An ad is shown only when one is already loaded and the flag is on; a loaded ad
                // with the flag false goes straight to onNextAction.
                if (ad != null && showInterSplashFo) {
                    InterstitialAds.showInterstitial(
                        activity,
                        ad,
                        onNextAction = onNextAction,
                    )
                } else {
                    onNextAction.invoke()
                }
            }
            17 -> {
                val activity = target as BillingActivity
                // The close event is logged before back navigation leaves the screen.
                activity.dialog.logEvent("Billing", "Close")
                activity.onBackPressed()
            }
            19 -> {
                val vh = target as AdjustViewHolder
                // layoutPosition is read at click time, so it gives the row's current place rather
                // than the place it had when bound.
                val position = vh.layoutPosition
                val adapter = vh.owner
                // The index is set before notifyDataSetChanged so that rebound rows see the new
                // selection; clicking the third row sets selectedIndex to 2.
                adapter.selectedIndex = position
                // The item goes to sourceBitmap cast as ObjectCallback; an item that is not an
                // AdjustState throws ClassCastException.
                val item = adapter.items[position]
                (adapter.sourceBitmap as ObjectCallback).onItemSelected(item as app.adapters.AdjustState)
                adapter.notifyDataSetChanged()
            }
            28 -> {
                // requireActivity throws if the fragment is detached, and the cast needs the host
                // to be an OnBoardingActivity.
                val fragment = target as ComparisonFragment
                (fragment.requireActivity() as OnBoardingActivity).showNextPage()
            }
            27 -> {
                val fragment = target as VideoFragment
                // The flag is set before the page changes, so it is already true when the fragment
                // leaves view.
                fragment.fileSaved = true
                val onBoardingActivity = fragment.requireActivity() as OnBoardingActivity
                onBoardingActivity.showNextPage()
            }
            // The original's else branch; the kinds whose cases are still pending must not fall into it.
            29 -> {
                val fragment = target as VideoFragment2
                // This mirrors case 27 but sets cancelled instead of fileSaved.
                fragment.cancelled = true
                val onBoardingActivity = fragment.requireActivity() as OnBoardingActivity
                onBoardingActivity.showNextPage()
            }
        }
    }
}
