/*
 * Gathers small function objects that each capture one value when built and answer a single
 * untyped argument. Most of them cast that argument to the type they need, so a null or wrongly
 * typed argument throws at the cast instead of being ignored. The template visibility classes turn
 * one Boolean into a matching set of view visibilities. The listener classes cast the argument to
 * AdListener and forward their captured object to one of its callbacks. The rest print collection
 * and map elements, draw a gradient, look up an index or match a page. Only WriteErrorHandler
 * changes anything outside itself.
 */
package app.onboarding2

import ads.AdListener
import ads.model.AdLoadInfo
import ads.model.InterstitialAd
import ads.nativestate.NativeAdResult
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.config.flags.FlagDefaults
import app.config.flags.Ob3ShowButtonSkipFlag
import app.config.flags.Template4Ob5ShowButtonSkipFlag
import app.pages.OnboardingPage
import app.pages.OnboardingPageChild
import app.retry.RetryState
import app.tasks.TaskCallback
import app.template2.Template2OnboardingFragment
import app.template3.Template3OnboardingFragment
import app.template4.Template4OnboardingFragment
import app.util.IndexedSource
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import com.google.firebase.messaging.AdErrorWrapper
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap

/** One-argument lambdas, one subclass per lambda. */
internal sealed class LambdaDispatcher : (Any?) -> Any? {

    /**
     * Applies one Boolean to three views of the first template. true shows the offline notice and
     * the dots indicator and removes the ad container. false does the opposite, except that the
     * dots go INVISIBLE and so keep their layout space.
     */
    internal class Template1AdVisibility(
        private val fragment: Template1OnboardingFragment,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            // The cast throws if the argument is null or not a Boolean, so callers must pass
            // exactly true or false.
            val isNetworkUnavailable = value as Boolean
            fragment.adContainer().visibility =
                if (!isNetworkUnavailable) View.VISIBLE else View.GONE
            // requireView throws IllegalStateException once the fragment has no view, so this must
            // only run while the view exists.
            val backendOfflineInfo = fragment.requireView().findViewById<View>(R.id.backendOfflineInfo)
            backendOfflineInfo.visibility = if (isNetworkUnavailable) View.VISIBLE else View.GONE
            // The cast fails unless the fragment is attached to a VslFOOnboardingActivity; a
            // detached fragment has a null activity and also throws here.
            val activity = fragment.activity as VslFOOnboardingActivity
            activity.dotsIndicator.visibility =
                if (isNetworkUnavailable) View.VISIBLE else View.INVISIBLE
        }
    }

    /** Calls [function] and ignores the argument. */
    internal class FunctionIgnoringArgument(
        private val function: () -> Any?,
    ) : LambdaDispatcher() {
        /**
         * Drops the argument and returns whatever the wrapped function returns, so a no-argument
         * function can be used where a one-argument one is required.
         */
        override operator fun invoke(value: Any?): Any? {
            return function()
        }
    }

    /** Marks [state] when writing fails with an IOException. */
    internal class WriteErrorHandler(
        private val state: RetryState,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            // Sets the flag whatever the argument is, so repeated failures leave the same state as
            // a single one.
            state.retryPending = true
        }
    }

    /**
     * Same mapping as Template1AdVisibility, for the second template's fragment and host activity.
     */
    internal class Template2AdVisibility(
        private val fragment: Template2OnboardingFragment,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            val isNetworkUnavailable = value as Boolean
            fragment.adContainer().visibility =
                if (!isNetworkUnavailable) View.VISIBLE else View.GONE
            val backendOfflineInfo = fragment.requireView().findViewById<View>(R.id.backendOfflineInfo)
            backendOfflineInfo.visibility = if (isNetworkUnavailable) View.VISIBLE else View.GONE
            val activity = fragment.activity as VslTemplate2OnboardingActivity
            activity.dotsIndicator.visibility = if (isNetworkUnavailable) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Same mapping for the third template; the host activity must be a
     * VslTemplate3OnboardingActivity or the cast at the end throws.
     */
    internal class Template3AdVisibility(
        private val fragment: Template3OnboardingFragment,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            val isNetworkUnavailable = value as Boolean
            fragment.adContainer().visibility =
                if (!isNetworkUnavailable) View.VISIBLE else View.GONE
            val backendOfflineInfo = fragment.requireView().findViewById<View>(R.id.backendOfflineInfo)
            backendOfflineInfo.visibility = if (isNetworkUnavailable) View.VISIBLE else View.GONE
            val activity = fragment.activity as VslTemplate3OnboardingActivity
            activity.dotsIndicator.visibility = if (isNetworkUnavailable) View.VISIBLE else View.INVISIBLE
        }
    }

    /** Draws the content, then a vertical gradient from 40% of the height down to the bottom. */
    internal class GradientOverlay(
        private val gradientColors: List<Color>,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            val scope = value as ContentDrawScope
            // Content is drawn first so the gradient rectangle paints over it.
            scope.drawContent()
            // The rectangle covers the full size. With a height of 1000 px the colours ramp from y
            // = 400 to y = 1000, and rows above 400 take the first colour because verticalGradient
            // clamps outside its range by default.
            scope.drawRect(
                Brush.verticalGradient(gradientColors, scope.size.height * 0.4f, scope.size.height),
            )
        }
    }

    /**
     * Forwards the captured result's payload to the onEvent method of the listener passed as the
     * argument.
     */
    internal class NativeAdResultDispatch(
        private val result: NativeAdResult,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            (value as AdListener).onEvent(result.payload)
        }
    }

    internal class CollectionElementToString(
        private val collection: AbstractCollection<*>,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?): String {
            // The identity check stops a collection that contains itself from recursing forever
            // while it is printed. Any other element, null included, uses its own toString, which
            // gives "null" for null.
            return if (value === collection) "(this Collection)" else value.toString()
        }
    }

    internal class MapEntryToString(
        private val map: AbstractMap<*, *>,
    ) : LambdaDispatcher() {
        /**
         * Renders one entry as key=value and writes (this Map) for a key or value that is the map
         * itself by identity. For example, an entry with key "a" whose value is the map becomes
         * a=(this Map); null keys or values print as null.
         */
        override operator fun invoke(value: Any?): String {
            val entry = value as Map.Entry<*, *>
            val builder = StringBuilder()
            val key = entry.key
            val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
            val entryValue = entry.value
            return keyPart.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
        }
    }

    internal class IndexLookup(
        private val source: IndexedSource,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?): Any? {
            // The argument must be a non-null Int; the indexes allowed are whatever source.valueAt
            // accepts.
            val index = value as Int
            return source.valueAt(index)
        }
    }

    internal class TaskCallbackDispatch(
        private val callback: TaskCallback,
    ) : LambdaDispatcher() {
        /**
         * Wraps the captured callback in a new AdErrorWrapper on every call and hands it to the
         * listener's onEvent.
         */
        override operator fun invoke(value: Any?) {
            (value as AdListener).onEvent(AdErrorWrapper(callback))
        }
    }

    /**
     * Works like the other template mappings, but also drives contentGroup, which shows only when
     * the argument is false and Ob3ShowButtonSkipFlag is enabled. For example, false with the flag
     * off gives ad container VISIBLE, contentGroup GONE, offline notice GONE and dots INVISIBLE.
     */
    internal class Template4AdVisibility(
        private val fragment: Template4OnboardingFragment,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            val isNetworkUnavailable = value as Boolean
            fragment.adContainer().visibility =
                if (!isNetworkUnavailable) View.VISIBLE else View.GONE
            val contentGroup = fragment.requireView().findViewById<View>(R.id.contentGroup)
            contentGroup.visibility =
                if (!isNetworkUnavailable && FlagDefaults.toggle.isEnabled(Ob3ShowButtonSkipFlag)) View.VISIBLE else View.GONE
            val backendOfflineInfo = fragment.requireView().findViewById<View>(R.id.backendOfflineInfo)
            backendOfflineInfo.visibility = if (isNetworkUnavailable) View.VISIBLE else View.GONE
            val activity = fragment.activity as VslTemplate4OnboardingActivity
            activity.dotsIndicator.visibility = if (isNetworkUnavailable) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Works on an activity rather than a fragment and has no dots indicator. false shows
     * frlAdSection and hides the shimmer, and btnSkip also needs Template4Ob5ShowButtonSkipFlag
     * enabled to show. true hides frlAdSection and btnSkip and shows the shimmer container.
     */
    internal class Onboarding5AdVisibility(
        private val activity: VslTemplate4Onboarding5Activity,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?) {
            val isNetworkUnavailable = value as Boolean
            val frlAdSection = activity.findViewById<FrameLayout>(R.id.frlAdSection)
            frlAdSection.visibility = if (!isNetworkUnavailable) View.VISIBLE else View.GONE
            val btnSkip = activity.findViewById<View>(R.id.btnSkip)
            btnSkip.visibility =
                if (!isNetworkUnavailable && FlagDefaults.toggle.isEnabled(Template4Ob5ShowButtonSkipFlag)) View.VISIBLE else View.GONE
            activity.getShimmerContainer().visibility =
                if (isNetworkUnavailable) View.VISIBLE else View.GONE
        }
    }

    internal class ChildMatcher(
        private val children: OnboardingPageChild,
    ) : LambdaDispatcher() {
        override operator fun invoke(value: Any?): Boolean {
            val page = value as OnboardingPage
            // The comparison uses ==, so the result follows OnboardingPage's equals; a null
            // argument throws at the cast above.
            return page == children
        }
    }

    internal class LoadInfoDispatch(
        private val info: AdLoadInfo,
    ) : LambdaDispatcher() {
        /**
         * Passes the captured load info to the listener's onLoadInfo.
         */
        override operator fun invoke(value: Any?) {
            (value as AdListener).onLoadInfo(info)
        }
    }

    internal class InterstitialAdDispatch(
        private val ad: InterstitialAd,
    ) : LambdaDispatcher() {
        /**
         * Passes the captured ad to the listener's onInterstitialAd.
         */
        override operator fun invoke(value: Any?) {
            (value as AdListener).onInterstitialAd(ad)
        }
    }
}
