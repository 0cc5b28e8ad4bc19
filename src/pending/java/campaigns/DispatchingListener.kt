// Members of campaigns.DispatchingListener moved out unchanged (the app's part, billing acknowledge and purchase listeners, the activity result callback and the insets listener, is in src/main/java/campaigns/DispatchingListener.kt): Firebase component registrars (21 and else), In-App Messaging impressions store, byte transformer, Facebook event tracker toggle, ExoPlayer extension extractors (18) and ID3 frame filter, playback/player hooks, task completion; and the AppLovin MAX banner revenue listener that nothing constructs. See README, Merged classes.
package campaigns

import activityresult.ResultCallback
import android.util.Log
import android.view.View
import android.view.ViewGroup
import appevents.EventTracker
import com.android.billingclient.api.AcknowledgePurchaseResponseListener as AcknowledgeListener
import com.android.billingclient.api.BillingResult as BillingResponse
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener as PurchasesUpdateListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.internal.measurement.LogAndPaywallAssets
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.Factory
import core.AdRevenueTracker
import crashguard.CrashGuard
import events.Event
import extractors.ContainerExtractor
import flow.ValueConsumer
import id3.FrameFilter
import insets.InsetsListener
import insets.WindowInsetsData
import playback.PlaybackHook
import playercore.PlayerHook
import registry.Dependencies
import ads2.AdFormat
import streams.Transformer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: ValueConsumer<Any?>, OnCompleteListener<Any?>, Transformer<Any?, Any?>, PlaybackHook, FrameFilter,
// com.facebook.internal.m_2, Factory<Any?>, MaxAdRevenueListener, PlayerHook.

    // from lines 50-63
    /**
     * Kind 21 builds the installations component, and every other kind builds the ABT component.
     */
    override fun create(dependencies: Dependencies): Any? {
        when (kind) {
            21 -> {
                return FirebaseInstallationsRegistrar.a(dependencies)
            }

            else -> {
                return AbtRegistrar.a(dependencies)
            }
        }
    }
    // from lines 65-67
    override fun accept(throwable: Any?) {
        LogAndPaywallAssets.logWarning("Impressions store read fail: " + (throwable as Throwable).message)
    }
    // from lines 69-74
    /**
     * This is only a cast. Any input that is not a ByteArray throws ClassCastException.
     */
    override fun apply(bytes: Any?): Any? {
        return bytes as ByteArray
    }
    // from lines 76-101
    /**
     * A true argument turns the tracker on and false turns it off. Both are skipped once
     * CrashGuard has marked the tracker class as crashing, and any throwable is passed to
     * CrashGuard instead of escaping.
     */
    override fun b(isSilent: Boolean) {
        if (isSilent) {
            if (!CrashGuard.isCrashing(EventTracker::class.java)) {
                try {
                    EventTracker.enabled.set(true)
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(EventTracker::class.java, th)
                }

            }
        } else {
            if (!CrashGuard.isCrashing(EventTracker::class.java)) {
                try {
                    EventTracker.enabled.set(false)
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(EventTracker::class.java, th)
                }

            }
        }
    }
    // from lines 103-104
    override fun onEvent(event: Event) {
    }
    // from lines 113-130
    // Loads an optional extractor by reflection.
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kind 18 returns null when the FLAC library reports it is unavailable, and its constructor
     * takes one int argument. Other kinds return the no-argument MIDI constructor, and a missing
     * class throws ClassNotFoundException.
     */
    fun getExtractorConstructor(): Constructor<*>? {
        return when (kind) {
            18 -> if (Boolean.TRUE == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(ContainerExtractor::class.java).getConstructor(
                    Integer.TYPE
                ) else null

            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(ContainerExtractor::class.java).getConstructor()
        }
    }
    // from lines 132-137
    // Accepts COMM and MLLT frames; for major version 2 the first three letters suffice.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // In ASCII 67,79,77,77 is "COMM" and 77,76,76,84 is "MLLT". Under version 2 the fourth id
        // is ignored, so "COMx" passes.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }
    // from lines 154-157
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        // No context is passed to the revenue logger here.
        AdRevenueTracker.logMaxRevenue(null, maxAd, AdFormat.BANNER)
    }
    // from lines 159-160
    override fun onComplete(result: Task<Any?>) {
    }
    // from lines 197-198
    override fun release() {
    }
