// Members of app.listeners.ViewCallbacks moved out unchanged: CoordinatorLayout insets (21), Crashlytics analytics event bundle, ad-mediation reward bridge, cache lookup (the measurement copy's kind 13), and the DialogController insets branch that nothing constructs. See README, Merged classes.
package app.listeners

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapters.OnItemToggleListener
import app.analytics.AnalyticsLogger
import app.billing.BillingCallback
import app.cache.CacheRequest
import app.editor.tools.AppUtils
import app.events.EventBundleListener
import app.firstopen.FirstOpenNavigator
import app.frames.BitmapPair
import app.insets.InsetsListener
import app.insets.ViewInsetsHelper
import app.insets.WindowInsetsWrapper
import app.layout.BehaviorLayoutParams
import app.mediation.RewardedAdBridge
import app.models.BackgroundItem
import app.onboarding.OnboardingAdListener
import app.provider.ResultProvider
import app.results.CacheResult
import app.rewards.RewardListener
import app.sticker.BrushListener
import app.sticker.BrushView
import app.store.EntryKey
import app.store.EntryStore
import app.touch.AdCallback
import app.touch.BooleanCallback
import app.ui.DialogController
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.RemoveObjectsActivity
import com.caltetix.photo.editor.activities.SquareActivity
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.activities.VideoResultActivity
import com.caltetix.photo.editor.activities.ui.home.HomeFragment
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.google.android.gms.internal.ads.oa_2
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.util.ArrayList
import java.util.Objects
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: ResultProvider, RewardListener, EventBundleListener, InsetsListener.

    // from lines 84-134
    override fun onApplyInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Kind 21 treats the owner as a CoordinatorLayout and lets its children's behaviors
        // consume the insets. Every other kind applies reduced insets to a dialog's decor view.
        when (kind) {
            21 -> {
                val coordinatorLayout = owner as CoordinatorLayout
                var applied = insets
                // Only insets that differ from the stored ones are stored and dispatched. An equal
                // set skips the child pass and the relayout.
                if (!Objects.equals(coordinatorLayout.n, insets)) {
                    coordinatorLayout.n = insets
                    coordinatorLayout.o = insets.getTopInset() > 0
                    // Drawing stays enabled when the top inset is positive or a background is set.
                    // Example: a top inset of 0 and no background give setWillNotDraw(true).
                    coordinatorLayout.setWillNotDraw(
                        !coordinatorLayout.o && coordinatorLayout.getBackground() == null
                    )
                    val impl = insets.impl
                    // Insets that are already consumed are not offered to any child.
                    if (!impl.isConsumed()) {
                        for (n in 0 until coordinatorLayout.getChildCount()) {
                            val childAt = coordinatorLayout.getChildAt(n)
                            val viewCache = ViewInsetsHelper.viewCache
                            val behavior = (childAt.getLayoutParams() as BehaviorLayoutParams).behavior
                            // Only children that fit system windows and have a behavior take part.
                            // Each one receives the insets left by the previous one, and the first
                            // behavior that consumes them ends the loop.
                            if (childAt.getFitsSystemWindows() && behavior != null) {
                                applied = behavior.onApplyWindowInsets(coordinatorLayout, childAt, applied)
                                if (applied.impl.isConsumed()) {
                                    break
                                }
                            }
                        }
                    }
                    // A relayout is requested after any change, whether or not a child consumed
                    // the insets.
                    coordinatorLayout.requestLayout()
                }
                // Insets equal to the stored ones are returned unchanged; new ones come back as the
                // children's behaviors left them.
                return applied
            }
            else -> {
                // The insets are reduced by their own left, right and bottom values and by nothing
                // at the top, so only the top inset remains when they reach the decor view.
                // Example: insets of 10, 40, 10, 20 become 0, 40, 0, 0.
                val controller = owner as DialogController
                val rootView = controller.dialog.getWindow().getDecorView()
                val left = insets.getLeftInset()
                val right = insets.getRightInset()
                val bottom = insets.getBottomInset()
                return ViewInsetsHelper.applyInsets(
                    rootView,
                    insets.impl.inset(left, 0, right, bottom)
                )
            }
        }
    }
    // from lines 271-273
    override fun onEvent(bundle: Bundle) {
        (owner as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }
    // from lines 275-277
    override fun onRewardEarned(reward: oa_2) {
        (owner as RewardedAdBridge).rewardedCallback.onUserEarnedReward()
    }
    // from lines 338-350
    override fun loadCached(): CacheResult? {
        // The used mark and the lookup run together under the store's lock. A key with no entry
        // yields null instead of a result.
        val request = owner as CacheRequest
        val store = request.store as EntryStore
        return synchronized(store) {
            request.markUsed(true)
            val entryKey = request.keySource as EntryKey
            // A found entry is wrapped in a CacheResult of kind 2.
            store.find(entryKey.key)
        }?.let { CacheResult(it, 2) }
    }

// ---- Moved out: the onboarding ad role (OnboardingAdListener, BillingCallback in the class head; kinds 9, 14 and the reuse screen), which no caller builds. ----
    override fun onAdLoaded() {}
    /**
     * Clicks, impressions and shows need no action here; only the outcomes below move the flow on.
     */
    override fun onAdClicked() {}
    override fun onAdShown() {}


    /**
     * Not showing, dismissing and failing to show all do the same thing. Kinds 9 and 14 call
     * goNext on their onboarding activity, and any other kind asks FirstOpenNavigator for the next
     * screen.
     */
    override fun onAdNotShown(source: String) {
        when (kind) {
            9 -> {
                VslTemplate4OnboardingActivity.currentStep
                (owner as VslTemplate4OnboardingActivity).goNext()
            }
            14 -> {
                VslTemplate4Onboarding5Activity.currentStep
                (owner as VslTemplate4Onboarding5Activity).goNext()
            }
            else -> {
                val activity = owner as VslNativeFullScrReuseActivity
                // The current intent's extras are forwarded as they are and may be null.
                FirstOpenNavigator.instance.openNextScreen(activity, activity.intent.extras)
            }
        }
    }

    override fun onAdImpression() {}

    /**
     * A dismissed ad continues the flow exactly like an unshown one, so the user moves on however
     * the ad ends.
     */
    override fun onAdDismissed(source: String) {
        when (kind) {
            9 -> {
                VslTemplate4OnboardingActivity.currentStep
                (owner as VslTemplate4OnboardingActivity).goNext()
            }
            14 -> {
                VslTemplate4Onboarding5Activity.currentStep
                (owner as VslTemplate4Onboarding5Activity).goNext()
            }
            else -> {
                val activity = owner as VslNativeFullScrReuseActivity
                FirstOpenNavigator.instance.openNextScreen(activity, activity.intent.extras)
            }
        }
    }

    /**
     * A failure to show takes the same path as a dismissal, so onboarding still moves to the next
     * step.
     */
    override fun onAdFailedToShow(source: String) {
        when (kind) {
            9 -> {
                VslTemplate4OnboardingActivity.currentStep
                (owner as VslTemplate4OnboardingActivity).goNext()
            }
            14 -> {
                VslTemplate4Onboarding5Activity.currentStep
                (owner as VslTemplate4Onboarding5Activity).goNext()
            }
            else -> {
                val activity = owner as VslNativeFullScrReuseActivity
                FirstOpenNavigator.instance.openNextScreen(activity, activity.intent.extras)
            }
        }
    }

