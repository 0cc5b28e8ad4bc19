/*
 * Runs one of nineteen jobs, chosen by kind 0 to 18, whenever it is invoked as a Runnable; any
 * other kind does nothing. The jobs read and write shared static state such as adsEnabled,
 * RuleStore, the i_2 and z_2 fields, ModelStore, SessionTracker and shared preferences, so an
 * instance holds nothing beyond kind. Many jobs first check CrashGuard.isBlocked and pass any
 * Throwable to CrashGuard.handleThrowable instead of letting it leave run. The caller decides when
 * each job runs; for kind 0, the dispatcher posts InitTask(0) with a 30 000 ms delay.
 */
package app.ads

import adflow.InterstitialAds.adsEnabled
import android.app.ActivityManager
import android.preference.PreferenceManager
import appinfo.SourceApplicationInfo
import billing.InAppBillingBridge
import billing.PurchaseLogging
import billing.PurchaseTracker
import com.applovin.impl.z6_2
import com.appsflyer.internal.AFj1sSDK
import com.facebook.appevents.i_2
import com.facebook.appevents.j_2
import com.facebook.appevents.k_2
import com.facebook.appevents.o
import com.facebook.internal.n
import com.facebook.internal.p_2
import com.facebook.internal.r_2
import com.facebook.internal.v_2
import com.facebook.internal.z_2
import com.facebook.u_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import features.FeatureSetup
import flush.FlushPolicy
import guard.CrashGuard
import integrity.IntegrityCheck
import models.ModelStore
import org.json.JSONException
import org.json.JSONObject
import process.ProcessErrorMonitor
import rules.RuleLoader
import rules.RuleStore
import sessiondata.SessionInfo
import tracking.SessionTracker
import java.util.UUID

/**
 * Because kind is fixed at construction, every run of one instance repeats the same job.
 */
class InitTask(val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // This undoes the adsEnabled = false that the dispatcher sets just before it posts
            // this task; no other kind here touches adsEnabled.
            0 -> adsEnabled = true
            1 -> {
                val value = AlarmManagerSchedulerBroadcastReceiver.a
                Unit
            }
            2 -> {
                // The outer guard is keyed on the RuleLoader class and the inner one on the
                // RuleLoader object, so blocking either one skips the load. Rules are read only
                // when identifiers is null or identifiers.e is false.
                if (!CrashGuard.isBlocked(RuleLoader::class.java)) try {
                    val ctx = (u_2.a())
                    val identifiers = com.facebook.internal.f_2.b(ctx)
                    if ((identifiers == null || !identifiers.e)) {
                        val loader = RuleLoader
                        if (!CrashGuard.isBlocked(loader)) try {
                            val appId = u_2.b()
                            val settings = v_2.k(appId, false)
                            if (settings != null) {
                                val rules = settings.j
                                if (rules != null) {
                                    val ruleSet = RuleStore.ruleSet
                                    try {
                                        // The store is cleared before parsing. A rules string that
                                        // is not valid JSON throws from JSONObject before j_2.g
                                        // runs, which leaves the store empty, and the exception is
                                        // dropped.
                                        RuleStore.getRules().clear()
                                        j_2.g(JSONObject(rules))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(loader, th)
                        }
                        // This is set whenever the identifier check passes, even if the inner
                        // block was blocked or threw, or found no settings or rules.
                        RuleLoader.enabled = true
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(RuleLoader::class.java, th)
                }
            }
            3 -> z6_2.c()
            4 -> AFj1sSDK.a()
            5 -> com.facebook.appevents.c_2.a()

            6 -> {
                if (!CrashGuard.isBlocked(i_2::class.java)) {
                    try {
                        i_2.c = null
                        val loggerTag = k_2.c
                        // Only mode 2 skips the i_2.d(o.TIMER) call; i_2.c is cleared in every
                        // mode.
                        if (FlushPolicy.currentMode() != 2) {
                            i_2.d(o.TIMER)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(i_2::class.java, th)
                    }
                }
            }
            7 -> {
                if (!CrashGuard.isBlocked(i_2::class.java)) {
                    try {
                        // j_2.o receives the current i_2.a before it is replaced by f_2(0).
                        // Swapping these two lines would hand over the new instance instead.
                        j_2.o(i_2.a)
                        i_2.a = com.facebook.appevents.f_2(0)
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(i_2::class.java, th)
                    }
                }
            }
            8 -> {
                // The HashSet removes duplicates, so keys whose a values are A, A, B give two
                // v_2.k(id, true) calls. If the guard blocks or e() throws, keys stays null and
                // orEmpty makes both loops do nothing.
                val ids = HashSet<String>()
                val collection = i_2.a
                var keys: Set<com.facebook.appevents.b>? = null
                if (!CrashGuard.isBlocked(i_2::class.java)) {
                    try {
                        keys = i_2.a.e()
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(i_2::class.java, th)
                    }
                }
                for (key in keys.orEmpty()) {
                    ids.add(key.a)
                }
                for (id in ids) {
                    v_2.k(id, true)
                }
            }
            9 -> {
                // The finally block resets inProgress even when one element's a(true) throws. In
                // that case the remaining elements are skipped and the throwable goes to
                // CrashGuard.
                val inProgress = z_2.c
                if (!CrashGuard.isBlocked(z_2::class.java)) {
                    try {
                        try {
                            val it = z_2.b.iterator()
                            while (it.hasNext()) {
                                it.next().a(true)
                            }
                        } finally {
                            inProgress.set(false)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(z_2::class.java, th)
                    }
                }
            }
            10 -> {
                val context = (u_2.a())
                var vendor: ArrayList<String>? = InAppBillingBridge.getInAppPurchases(context, PurchaseTracker.billingService)
                // An empty first lookup is replaced by the history path. A null service or a
                // missing method gives an empty list. A throwable leaves history null, and
                // logPurchases then receives that null.
                if (vendor.isEmpty()) {
                    val service = PurchaseTracker.billingService
                    var history: ArrayList<String>? = null
                    if (!CrashGuard.isBlocked(InAppBillingBridge::class.java)) try {
                        val empty = ArrayList<String>()
                        history = if (service != null) {
                            // The name lookup means getPurchaseHistory is called only when the
                            // loaded class declares that method.
                            val billingClass = InAppBillingBridge.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                            if (billingClass != null && InAppBillingBridge.findMethod(billingClass, "getPurchaseHistory") != null) {
                                InAppBillingBridge.filterPurchases(InAppBillingBridge.getPurchaseHistory(context, service))
                            } else {
                                empty
                            }
                        } else {
                            empty
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(InAppBillingBridge::class.java, th)
                    }
                    vendor = history
                }
                PurchaseTracker.logPurchases(context, vendor, false)
            }
            11 -> {
                val they = (u_2.a())
                // In-app purchases are logged with false and subscriptions with true. If the
                // subscription lookup throws, logPurchases is still called, with null.
                PurchaseTracker.logPurchases(they, InAppBillingBridge.getInAppPurchases(they, PurchaseTracker.billingService), false)
                val purchaseURL = PurchaseTracker.billingService
                var subscriptions: ArrayList<String>? = null
                if (!CrashGuard.isBlocked(InAppBillingBridge::class.java)) try {
                    subscriptions = InAppBillingBridge.filterPurchases(InAppBillingBridge.getPurchases(they, "subs", purchaseURL))
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(InAppBillingBridge::class.java, th)
                }
                PurchaseTracker.logPurchases(they, subscriptions, true)
            }

            12 -> PurchaseLogging.start()
            13 -> {
                // A session is restored only when none is held. Both stored times must be nonzero
                // and an id must be present, so a stored start of 1000 with an end of 0 leaves
                // currentSession null.
                if ((SessionTracker.currentSession) == null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences((u_2.a()))
                    val startTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val endTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionIdString = prefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    var sessionInfo: SessionInfo? = null
                    if (startTime != 0L && endTime != 0L && sessionIdString != null) {
                        sessionInfo = SessionInfo(java.lang.Long.valueOf(startTime), java.lang.Long.valueOf(endTime))
                        sessionInfo.interruptionCount = prefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val appPrefs = PreferenceManager.getDefaultSharedPreferences(u_2.a())
                        var sourceApplicationInfo: SourceApplicationInfo? = null
                        if (appPrefs.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingPackage = appPrefs.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                            val openedByApplink = appPrefs.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                            sourceApplicationInfo = SourceApplicationInfo(callingPackage, openedByApplink, 3)
                        }
                        sessionInfo.sourceApplicationInfo = sourceApplicationInfo
                        sessionInfo.loadedAt = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed stored
                        // id, and nothing in this branch catches it, so run exits before
                        // currentSession is assigned.
                        sessionInfo.sessionId = UUID.fromString(sessionIdString)
                    }
                    SessionTracker.currentSession = sessionInfo
                }
            }
            14 -> {
                if (!CrashGuard.isBlocked(ModelStore::class.java)) {
                    try {
                        val c = u_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val models = c.getString("models", null)
                        var jSONObject = if (models != null && models.length != 0) JSONObject(models) else JSONObject()
                        val timestamp = c.getLong("model_request_timestamp", 0)
                        val enabled = p_2.b(n.ModelRequest)
                        val modelStore = ModelStore
                        // Cached models are reused for up to three days
                        var cacheValid = false
                        // The cache counts as valid only when p_2.b(n.ModelRequest) is true, the
                        // stored JSON is non-empty, ModelStore is not blocked and a timestamp
                        // exists. The limit 259200000 is 3 × 86 400 000 ms, so models two days old
                        // (172 800 000 ms) are reused and four-day-old ones are refetched.
                        if (enabled && jSONObject.length() != 0 && !CrashGuard.isBlocked(modelStore) && timestamp != 0L) {
                            try {
                                cacheValid = System.currentTimeMillis() - timestamp < 259200000L
                            } catch (t: Throwable) {
                                CrashGuard.handleThrowable(modelStore, t)
                            }
                        }
                        if (!cacheValid) {
                            // A null fetch returns from run without storing, adding or enabling
                            // anything, and leaves the old cache and timestamp as they were. A
                            // successful fetch is saved with the current time before it is used.
                            jSONObject = modelStore.fetchModels() ?: return
                            c.edit().putString("models", jSONObject.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        modelStore.addModels(jSONObject)
                        modelStore.enableModels()
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(ModelStore::class.java, th)
                    }
                }
            }
            15 -> {
                if (!CrashGuard.isBlocked(ModelStore::class.java)) try {
                    // This is keyed on ModelStore, so blocking ModelStore also skips
                    // FeatureSetup.enable.
                    FeatureSetup.enable()
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(ModelStore::class.java, th)
                }
            }
            16 -> {
                if (!CrashGuard.isBlocked(ModelStore::class.java)) try {
                    // Both guards must pass. enabled is set before r_2.b is called, so a throw
                    // there leaves enabled true and sampleEnabled unchanged.
                    if (!CrashGuard.isBlocked(IntegrityCheck::class.java)) try {
                        IntegrityCheck.enabled = true
                        IntegrityCheck.sampleEnabled = r_2.b("FBSDKFeatureIntegritySample", u_2.b(), false)
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(IntegrityCheck::class.java, th)
                    }
                } catch (outer: Throwable) {
                    CrashGuard.handleThrowable(ModelStore::class.java, outer)
                }
            }
            17 -> {
                if (!CrashGuard.isBlocked(FeatureSetup::class.java)) try {
                    val initialized = FeatureSetup.initialized
                    // The flag is set before initialize runs, so a repeated or nested run skips
                    // it, and an initialize that throws is not retried.
                    if (!initialized.get()) {
                        initialized.set(true)
                        FeatureSetup.initialize()
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(FeatureSetup::class.java, th)
                }
            }
            18 -> {
                if (!CrashGuard.isBlocked(ProcessErrorMonitor::class.java)) try {
                    // If the service looked up as "activity" is null or not an ActivityManager,
                    // the cast throws and the Exception catch drops it.
                    val systemService = u_2.a().getSystemService("activity")
                    ProcessErrorMonitor.checkProcessState(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(ProcessErrorMonitor::class.java, th)
                }
            }

        }
    }
}
