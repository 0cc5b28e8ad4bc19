package app.lifecycle.mapping

import adplacement.AdViewState
import ads.nativeloader.NativeAdConfig
import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The base of a native ad view's controller (used by NativeAdController and the
 * first-open screens). It turns the owner's lifecycle into [lifecycleEvents] (each
 * start or resume, and each time the screen asks to show the ad), and says whether an ad may be
 * requested now: the placement is on, the user has not paid, the view's page is active and the
 * owner is started.
 */
abstract class AdPresenter(
    private val activity: Activity,
    private val owner: LifecycleOwner,
    private val adConfig: NativeAdConfig,
) {
    /** Cleared by cancel(); set again when the screen asks to show the ad. */
    val isRunning = AtomicBoolean(true)

    private val fragmentActive = AtomicBoolean(true)

    // The latest event is kept for the controller's collectors, which subscribe after this base
    // has registered its observer (a controller made on a started screen still gets its event).
    private val events = MutableSharedFlow<Lifecycle.Event>(
        replay = 1,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val lifecycleEvents: SharedFlow<Lifecycle.Event> = events

    init {
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
                    events.tryEmit(event)
                }
            },
        )
    }

    fun canRequestAds(): Boolean =
        !isRequestSkipped() &&
            isRunning.get() &&
            fragmentActive.get() &&
            !activity.isFinishing &&
            owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** True when no ad is wanted here at all: the placement is off or the user has paid. */
    fun isRequestSkipped(): Boolean =
        !adConfig.canShowAd || BillingManager.getInstance().isPurchased

    /** A pager page tells its controller whether it is the page on screen. */
    fun setFragmentActive(active: Boolean) {
        fragmentActive.set(active)
        if (active) events.tryEmit(Lifecycle.Event.ON_RESUME)
    }

    /** SHOW: the screen wants the ad now (a load is attempted as on a resume). */
    fun setViewState(state: AdViewState) {
        if (state == AdViewState.SHOW) {
            isRunning.set(true)
            events.tryEmit(Lifecycle.Event.ON_RESUME)
        }
    }

    fun log(message: String) {
        Log.d("NativeAdController", "[${adConfig.adUnit.id}] $message")
    }

    /** Stops further load attempts (OB5 gives its ad 30 seconds); SHOW starts them again. */
    fun pauseLoading() {
        isRunning.set(false)
    }
}
