/*
 * Holds stateless helpers and mutable public switches in a companion object. Four geometry
 * functions rank rectangles for a directional focus move; isBetterFocusCandidate calls
 * isInFocusDirection and getGapInDirection to do this. For ads, showAdForScreen turns a screen
 * name into three unit ids and one enable flag, then starts showAdAtIndex at index 0.
 * showAdAtIndex loads one unit and gives a RetryAdCallback the list and index. showBannerAd
 * chooses an ActionAdConfig or a NativeAdConfig from two flags. Each ad path first hides the views
 * when PremiumManager.isPremium() is true or BillingManager is loading.
 */
package app.ads4






import androidx.compose.runtime.Composable



import app.billing.BillingManager
import app.ads.RetryAdCallback
import app.ads.VisibilityAdCallback
import ads.actionloader.ActionAdConfig
import ads.nativeloader.NativeAdConfig
import ads.nativeloader.NativeAdController
import ads.nativeloader.NativeAdUnit
import adplacement.AdViewState
import androidx.lifecycle.LifecycleOwner
import com.caltetix.photo.editor.R
import app.premium.PremiumManager

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.messaging.AdErrorWrapper







import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

import kotlin.math.abs
import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

abstract class AdUtils {

    companion object {
        @JvmStatic
        fun createProxyInstance(type: Class<*>, handler: java.lang.reflect.InvocationHandler?): Any? {
            // A null handler skips the let block, so the function returns null. Otherwise
            // Proxy.newProxyInstance builds a proxy that implements only type and is defined in
            // AdUtils's class loader. It throws IllegalArgumentException when type is not an
            // interface or cannot be seen from that loader.
            return handler?.let {
                val proxy = java.lang.reflect.Proxy.newProxyInstance(
                    AdUtils::class.java.classLoader,
                    arrayOf(type),
                    it
                )

                // This return leaves createProxyInstance itself, not only the let lambda.
                // type.cast only checks the proxy against type, which the proxy always implements.
                return type.cast(proxy)
            }
        }

        /**
         * Writes the range in half-open form, so from 3 and until 3 give "Random range is empty:
         * [3, 3).". Nothing here checks that the range really is empty.
         */
        @JvmStatic
        fun emptyRangeMessage(
            from: Number,
            until: Number
        ): String = "Random range is empty: [$from, $until)."

        /**
         * Runtime check that ensures both [size] and [step] are > 0.
         * Throws IllegalArgumentException if either is <= 0.
         */
        @JvmStatic
        fun requireValidSizeAndStep(size: Int, step: Int) {
            if (size <= 0 || step <= 0) {
                // The wording depends on whether the two values differ. Size 4 with step 0 names
                // both values. Size 0 with step 0 are equal, so only size is named.
                val message = if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Public static and mutable, with no synchronization. showAdForScreen reads it for
         * "SHARE_EXIT" at each call, so a change affects only later loads.
         */
        @JvmField
        var shareExitAdEnabled = true

        @JvmField
        var featureFlagB = true

        @JvmField
        var featureFlagC = true
        @JvmField
        var featureFlagA = false

        @JvmField
        var featureFlagBThree = false

        @JvmField
        var featureFlagCLower = false

        @JvmField
        var featureFlagD = false

        @JvmField
        var featureFlagE = false

        @JvmField
        var featureFlagF = false

        @JvmField
        var featureFlagG = false

        @JvmField
        var featureFlagH = false

        @JvmField
        var featureFlagI = false

        @JvmField
        var featureFlagJ = false
        @JvmField
        var featureFlagK = true
        @JvmField
        var featureFlagL = true
        @JvmField
        var featureFlagM = true
        @JvmField
        var featureFlagN = true
        @JvmField
        var featureFlagO = true
        @JvmField
        var featureFlagP = true
        @JvmField
        var featureFlagQ = true
        @JvmField
        var featureFlagR = true
        @JvmField
        var featureFlagS = true
        @JvmField
        var featureFlagT = true
        @JvmField
        var featureFlagU = true
        @JvmField
        var featureFlagV = true

        /**
         * The direction codes are the Android View focus constants: 17 FOCUS_LEFT, 33 FOCUS_UP, 66
         * FOCUS_RIGHT and 130 FOCUS_DOWN; any other value throws. The result is the space between
         * source's leading edge and dest's facing edge, clamped to 0 when they touch or overlap.
         * Example for 17: source.left 100 and dest.right 60 give 40, while dest.right 120 gives 0.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                17 -> max(0, source.left - dest.right)
                33 -> max(0, source.top - dest.bottom)
                66 -> max(0, dest.left - source.right)
                130 -> max(0, dest.top - source.bottom)

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Measures how far apart the two centers sit across the move: vertical centers for left
         * and right, horizontal centers for up and down, with integer division. Example for 66:
         * source top 0 height 10 has center 5, dest top 20 height 30 has center 35, so the result
         * is 30.
         */
        @JvmStatic
        fun getBeamDistance(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                17, 66 -> abs((source.top + source.height() / 2) - (dest.top + dest.height() / 2))
                33, 130 -> abs((source.left + source.width() / 2) - (dest.left + dest.width() / 2))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun isBetterFocusCandidate(
            direction: Int,
            source: Rect,
            candidate: Rect,
            best: Rect
        ): Boolean {
            // Being in the beam means overlapping source on the axis across the move.
            val isCandidateInBeam = isInFocusDirection(direction, source, candidate)
            val isBestInBeam = isInFocusDirection(direction, source, best)
            // The candidate can win only by being in the beam while best is not. If both are in
            // the beam, or the candidate is not, this returns false without comparing any
            // distances.
            if (isBestInBeam || !isCandidateInBeam) {
                return false
            }

            // The candidate is in the beam and the best is not.
            val bestIsInDirection = when (direction) {
                17 -> source.left >= best.right
                33 -> source.top >= best.bottom
                66 -> source.right <= best.left
                130 -> source.bottom <= best.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

            // A best rect that is not wholly past source's leading edge loses outright to the
            // candidate in the beam.
            if (!bestIsInDirection) {
                return true
            }
            // Horizontal moves always prefer the candidate in the beam
            if (direction == 17 || direction == 66) {
                return true
            }

            // Only up and down reach this point. The candidate's gap is compared with the distance
            // from source's leading edge to best's far edge: source.top - best.top for up,
            // best.bottom - source.bottom for down.
            val gapFromCandidate =
                getGapInDirection(direction, source, candidate)

            val gainfromsource = when (direction) {
                17 -> source.left
                33 -> source.top
                66 -> best.right
                130 -> best.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

            val gainFrombest = when (direction) {
                17 -> best.left
                33 -> best.top
                66 -> source.right
                130 -> source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // max(1, …) keeps the threshold positive, so a touching candidate with gap 0 still
            // wins. Example for 33: source.top 200 and best.top 50 give 150. A candidate with
            // bottom 180 has gap 20 and wins; one with bottom 40 has gap 160 and loses.
            val gainfromsourceInDirection = max(1, gainfromsource - gainFrombest)
            return gapFromCandidate < gainfromsourceInDirection
        }

        /**
         * For 17, source.left must exceed other.left, and source.right must pass other.right (or
         * source.left must be at or past it); the other codes mirror this. Example: source
         * 100..200 and other 50..150 give true. Other 50..250 gives false, because neither 200 >
         * 250 nor 100 >= 250 holds.
         */
        @JvmStatic
        fun isPartiallyBeyondInDirection(
            direction: Int,
            source: Rect,
            other: Rect
        ): Boolean {
            return when (direction) {
                17 -> (source.right > other.right || source.left >= other.right) && source.left > other.left
                33 -> (source.bottom > other.bottom || source.top >= other.bottom) && source.top > other.top
                66 -> (source.left < other.left || source.right <= other.left) && source.right < other.right
                130 -> (source.top < other.top || source.bottom <= other.top) && source.bottom < other.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun isInFocusDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            // Edges are compared inclusively, so rects that only touch count. For 17 or 66, source
            // top 0 bottom 100 and dest top 100 bottom 150 are in the beam.
            return when (direction) {
                17, 66 -> dest.top <= source.bottom && dest.bottom >= source.top
                33, 130 -> dest.left <= source.right && dest.right >= source.left
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }

        }

        @JvmStatic
        fun postToMainThread(block: Runnable) {
            // A new Handler on the main Looper with a 0 ms delay always queues block instead of
            // running it at once. This holds even on the main thread, so block runs after the
            // current message finishes.
            Handler(Looper.getMainLooper()).postDelayed(block, 0)
        }


        @JvmStatic
        fun showBannerAd(
            activity: Activity,
            lifecycleOwner: LifecycleOwner,
            nativeLayoutRes: Int,
            primaryAdUnitId: String,
            secondaryAdUnitId: String,
            isAParentFlag: Boolean,
            isBParentFlag: Boolean,
            shimmerLayout: ShimmerFrameLayout?,
            adTemplateLayout: FrameLayout?,
            loadingPlaceholder: FrameLayout?
        ) {
            // Premium users and a billing load in progress hide both the ad layout and the
            // placeholder before any controller is built.
            if (PremiumManager.isPremium() || BillingManager.getInstance().isLoading) {
                adTemplateLayout?.visibility = View.GONE
                loadingPlaceholder?.visibility = View.GONE
                return
            }
            // With no shimmer layout the function returns without hiding anything, so both views
            // stay as they were.
            if (shimmerLayout == null) return
            val initialState = AdViewState.INITIAL

            if (isAParentFlag && isBParentFlag) {
                if (PremiumManager.isPremium() || BillingManager.getInstance().isLoading) {
                    adTemplateLayout?.visibility = View.GONE
                    return
                }

                // With both flags set, one ActionAdConfig gets both the primary and secondary ids.
                // The content view, the shimmer and a VisibilityAdCallback are attached before
                // requestLoad, so they are in place when loading starts.
                val config = ActionAdConfig(primaryAdUnitId, secondaryAdUnitId, true, nativeLayoutRes)
                val controller = NativeAdController(activity, lifecycleOwner, config)
                adTemplateLayout?.let { controller.attachNativeContentView(it) }
                controller.attachShimmerLayout(shimmerLayout)
                controller.addAdCallback(VisibilityAdCallback(adTemplateLayout, 0))
                controller.requestLoad(initialState)

            } else if (isAParentFlag || isBParentFlag) {
                // Exactly one flag is set here. A picks primaryAdUnitId, B picks
                // secondaryAdUnitId, and a plain NativeAdConfig wraps that single unit.
                val unitIdToLoad = if (isAParentFlag) primaryAdUnitId else secondaryAdUnitId
                if (PremiumManager.isPremium() || BillingManager.getInstance().isLoading) {
                    adTemplateLayout?.visibility = View.GONE
                    return
                }

                val config = NativeAdConfig(NativeAdUnit(unitIdToLoad), true, nativeLayoutRes)
                val controller = NativeAdController(activity, lifecycleOwner, config)
                adTemplateLayout?.let { controller.attachNativeContentView(it) }
                controller.attachShimmerLayout(shimmerLayout)
                controller.addAdCallback(VisibilityAdCallback(adTemplateLayout, 1))
                controller.requestLoad(initialState)

            } else {
                // With neither flag set, both views are hidden, the same result as the premium
                // check.
                adTemplateLayout?.visibility = View.GONE
                loadingPlaceholder?.visibility = View.GONE
            }
        }

        @JvmStatic
        fun showAdAtIndex(
            activity: Activity, adUnitList: ArrayList<String>, lifecycleOwner: LifecycleOwner,
            shimmerLayout: ShimmerFrameLayout, adTemplateLayout: FrameLayout,
            loadingPlaceholder: FrameLayout, index: Int
        ) {
            // An index at or past the end hides both views instead of throwing; index 3 with three
            // ids is one such case. A negative index is not guarded, so adUnitList[index] throws.
            if (index >= adUnitList.size) {
                adTemplateLayout.visibility = View.GONE
                loadingPlaceholder.visibility = View.GONE
                return
            }
            if (PremiumManager.isPremium() || BillingManager.getInstance().isLoading) {
                adTemplateLayout.visibility = View.GONE
                loadingPlaceholder.visibility = View.GONE
                return
            }
            val adUnitId = adUnitList[index]
            // This path always uses R.layout.template_full_screen_btunified, while showBannerAd
            // takes its layout as a parameter.
            val config = NativeAdConfig(NativeAdUnit(adUnitId), true, R.layout.template_full_screen_btunified)
            val controller = NativeAdController(activity, lifecycleOwner, config)

            controller.attachNativeContentView(adTemplateLayout)
            controller.attachShimmerLayout(shimmerLayout)
            // RetryAdCallback receives the whole list, the current index and every view, which is
            // every argument showAdAtIndex needs.
            controller.addAdCallback(
                RetryAdCallback(
                    activity,
                    adUnitList,
                    lifecycleOwner,
                    shimmerLayout,
                    adTemplateLayout,
                    loadingPlaceholder,
                    index
                )
            )
            controller.requestLoad(AdViewState.INITIAL)
        }

        @JvmStatic
        fun showAdForScreen(
            activity: Activity,
            lifecycleOwner: LifecycleOwner,
            shimmerLayout: ShimmerFrameLayout?,
            adTemplateLayout: FrameLayout,
            loadingPlaceholder: FrameLayout,
            screenName: String
        ) {
            // The list is filled before the premium check, so it is built even when no ad loads.
            val adUnitList = ArrayList<String>()

            // Select the ad units and the visibility flag for the screen
            val shouldShowAd = when (screenName) {
                "CHANGE_HAIR_STYLE", "LOGO_GENERATOR", "SIGNATURE_GENERATOR" -> {
                    // CHANGE_HAIR_STYLE, LOGO_GENERATOR, SIGNATURE_GENERATOR and CROP share ids 4
                    // to 6 and creationAdEnabled. SHARE uses the same ids under shareAdEnabled.
                    adUnitList.add("YOUR_AD_UNIT_ID_4")
                    adUnitList.add("YOUR_AD_UNIT_ID_5")
                    adUnitList.add("YOUR_AD_UNIT_ID_6")
                    creationAdEnabled
                }

                "SHARE" -> {
                    adUnitList.add("YOUR_AD_UNIT_ID_4")
                    adUnitList.add("YOUR_AD_UNIT_ID_5")
                    adUnitList.add("YOUR_AD_UNIT_ID_6")
                    shareAdEnabled
                }

                "CROP" -> {
                    adUnitList.add("YOUR_AD_UNIT_ID_4")
                    adUnitList.add("YOUR_AD_UNIT_ID_5")
                    adUnitList.add("YOUR_AD_UNIT_ID_6")
                    creationAdEnabled
                }

                "SHARE_EXIT" -> {
                    // The three exit screens use ids 1 to 3, and each is gated by its own flag.
                    adUnitList.add("YOUR_AD_UNIT_ID_1")
                    adUnitList.add("YOUR_AD_UNIT_ID_2")
                    adUnitList.add("YOUR_AD_UNIT_ID_3")
                    shareExitAdEnabled
                }

                "EDIT_EXIT" -> {
                    adUnitList.add("YOUR_AD_UNIT_ID_1")
                    adUnitList.add("YOUR_AD_UNIT_ID_2")
                    adUnitList.add("YOUR_AD_UNIT_ID_3")
                    editExitAdEnabled
                }

                "APP_EXIT" -> {
                    adUnitList.add("YOUR_AD_UNIT_ID_1")
                    adUnitList.add("YOUR_AD_UNIT_ID_2")
                    adUnitList.add("YOUR_AD_UNIT_ID_3")
                    appExitAdEnabled
                }

                else -> false // Default to not showing an ad
            }

            // Premium and billing state are checked after the screen is chosen and override its
            // flag. Example: "CROP" with creationAdEnabled true and no premium starts at index 0
            // of ids 4, 5 and 6. An unknown screen name gives false and an empty list, so both
            // views are hidden.
            if (PremiumManager.isPremium() || BillingManager.getInstance().isLoading) {
                adTemplateLayout.visibility = View.GONE
                loadingPlaceholder.visibility = View.GONE
            } else if (shouldShowAd && adUnitList.isNotEmpty()) {
                // A null shimmer layout skips loading and leaves both views untouched.
                if (shimmerLayout != null) {
                    showAdAtIndex(
                        activity,
                        adUnitList,
                        lifecycleOwner,
                        shimmerLayout,
                        adTemplateLayout,
                        loadingPlaceholder,
                        0
                    )
                }
            } else {
                adTemplateLayout.visibility = View.GONE
                loadingPlaceholder.visibility = View.GONE
            }
        }


        // The same two loaders under the names other screens call them by.
        @JvmStatic
        fun loadNativeAd(
            activity: Activity, lifecycleOwner: LifecycleOwner, nativeLayoutRes: Int,
            primaryAdUnitId: String, secondaryAdUnitId: String, isAParentFlag: Boolean, isBParentFlag: Boolean,
            shimmerLayout: ShimmerFrameLayout?, adTemplateLayout: FrameLayout?, loadingPlaceholder: FrameLayout?
        ) = showBannerAd(activity, lifecycleOwner, nativeLayoutRes, primaryAdUnitId, secondaryAdUnitId,
            isAParentFlag, isBParentFlag, shimmerLayout, adTemplateLayout, loadingPlaceholder)

        /**
         * This and the two functions below take the same parameters and forward them unchanged to
         * showAdForScreen. This overload differs from the first loadNativeAd only in its parameter
         * list.
         */
        @JvmStatic
        fun loadNativeAd(
            activity: Activity, lifecycleOwner: LifecycleOwner, shimmerLayout: ShimmerFrameLayout?,
            adTemplateLayout: FrameLayout, loadingPlaceholder: FrameLayout, screenName: String
        ) = showAdForScreen(activity, lifecycleOwner, shimmerLayout, adTemplateLayout, loadingPlaceholder, screenName)

        @JvmStatic
        fun loadPlacementAd(
            activity: Activity, lifecycleOwner: LifecycleOwner, shimmerLayout: ShimmerFrameLayout?,
            adTemplateLayout: FrameLayout, loadingPlaceholder: FrameLayout, screenName: String
        ) = showAdForScreen(activity, lifecycleOwner, shimmerLayout, adTemplateLayout, loadingPlaceholder, screenName)

        @JvmStatic
        fun showNativeAd(
            activity: Activity, lifecycleOwner: LifecycleOwner, shimmerLayout: ShimmerFrameLayout?,
            adTemplateLayout: FrameLayout, loadingPlaceholder: FrameLayout, screenName: String
        ) = showAdForScreen(activity, lifecycleOwner, shimmerLayout, adTemplateLayout, loadingPlaceholder, screenName)

        // Placement switches read by the AI processing screen (adConfig) and the image result
        // screen's banner (bannerType).
        @JvmField
        var adConfig = true
        @JvmField
        var bannerType = true

        // The native placement flags that FetchRemoteConfig sets and that no other caller
        // reads under a featureFlag name (onboarding 4, face swap, exit, crop, back-from-edit, share,
        // ask, old onboarding, 801 share, 803 exit).
        @JvmField
        var showNativeOnboarding4 = true
        @JvmField
        var showNativeOnboarding4High = true
        @JvmField
        var showNativeFaceSwap1 = true
        @JvmField
        var showNativeFaceSwap2 = true
        /**
         * showAdForScreen reads appExitAdEnabled, creationAdEnabled, editExitAdEnabled and
         * shareAdEnabled at call time to gate their screens.
         */
        @JvmField
        var appExitAdEnabled = true
        @JvmField
        var creationAdEnabled = true
        @JvmField
        var editExitAdEnabled = true
        @JvmField
        var shareAdEnabled = true
        @JvmField
        var showNativeAsk1 = true
        @JvmField
        var showNativeAsk2 = true
        @JvmField
        var showNativeOldOnboarding1 = true
        @JvmField
        var showNativeOldOnboarding2 = true
        @JvmField
        var showNative801Share = true
        @JvmField
        var showNative803Exit = true
    }

    /**
     * Subclasses must implement these four callbacks; nothing in the companion calls them.
     */
    abstract fun onStarted()
    abstract fun onMessageReceived(message: AdErrorWrapper)
    abstract fun onFinished()
    abstract fun onError(throwable: Throwable)

}
