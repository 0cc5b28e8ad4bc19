/*
 * Runs many unrelated background jobs through one Runnable: run() switches on taskType and casts
 * target and payload to whatever that branch needs, so the pair given at construction must match
 * the type. Type 11 runs the measurement startup in initialize(), which builds components on the
 * worker thread, counts each in core.activeCount, then settles app identity, consent, broadcast
 * receivers and upload state from shared preferences and manifest flags. Types 0 to 2 answer file
 * requests carried in a Transaction: a byte-range read with optional gunzip, bundle unpacking and
 * directory creation. Each of those three calls TaskExecutor.onTaskFinished on every handled path.
 * The other types bridge to coroutines, reactive emitters, service bindings, schedulers and
 * trigger or consent updates.
 */
package ads.webview;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import app.analytics.AnalyticsEventUtil;
import app.async.AsyncHolder;
import app.cache.CacheInitializer;
import app.common.AppUtils;
import app.common.PackageWrapper;
import app.compat.ReceiverCompat;
import app.concurrent.FutureValue;
import app.coroutines.PendingContinuation;
import app.dispatch2.ActionDispatcher;
import app.event.Event;
import app.events.DispatchHolder;
import app.health.AppWrapper;
import app.heartbeat.HeartbeatTimer;
import app.io.ByteRangeStream;
import app.log.AdLogger;
import app.logging.EventLogger;
import app.measurement.core.AppConfig;
import app.measurement.core.AppInfoRunnable;
import app.measurement.core.AppLogger;
import app.measurement.core.AppMeasurementCore;
import app.measurement.core.AppUtils2;
import app.measurement.core.BillingCallback;
import app.measurement.core.BundleSink;
import app.measurement.core.ClientMetadata;
import app.measurement.core.ConnectionRequest;
import app.measurement.core.ConsentController;
import app.measurement.core.ConsentPurpose;
import app.measurement.core.ConsentSettings;
import app.measurement.core.ConsentState;
import app.measurement.core.ConsentStatus;
import app.measurement.core.ErrorContext;
import app.measurement.core.FlagValue;
import app.measurement.core.Flags;
import app.measurement.core.ForegroundController;
import app.measurement.core.JobFinishedListener;
import app.measurement.core.JobSchedulerTask;
import app.measurement.core.MeasurementService;
import app.measurement.core.RateLimiter;
import app.measurement.core.RemoteUploader;
import app.measurement.core.RetryRunnable;
import app.measurement.core.ScreenInfo;
import app.measurement.core.ServiceBinding;
import app.measurement.core.ServiceBinding2;
import app.measurement.core.ServiceCallContext;
import app.measurement.core.ServiceCallback;
import app.measurement.core.ServiceHandler;
import app.measurement.core.ServiceProcessor;
import app.measurement.core.ServiceProvider;
import app.measurement.core.ServiceRequest;
import app.measurement.core.ServiceRunnable;
import app.measurement.core.ServiceStore;
import app.measurement.core.SessionConfig;
import app.measurement.core.SessionTracker;
import app.measurement.core.TcfPreferenceListener;
import app.measurement.core.TimedEntry;
import app.measurement.core.TriggerManager;
import app.measurement.core.TriggerUriStore;
import app.messaging.Message;
import app.reply.HeartbeatReply;
import app.rx.EventQueueProcessor;
import app.rx.ObservableSource;
import app.rx.ObserverCallback;
import app.rx.ObserverEmitter;
import app.rx.ObserverEvent;
import app.scheduling.ScheduledTask;
import app.sticker.StickerRenderer;
import app.thread.ClearTask;
import callbacks.TaggedCallback;
import app.worker.TaskExecutor;

import com.adjust.sdk.scheduler.AsyncTaskExecutor;
import com.adjust.sdk.scheduler.SingleThreadCachedScheduler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONArray;
import org.json.JSONException;

/** Runnable whose work is selected by {@code taskType}. */
public final class MeasurementTask implements Runnable {
   /**
    * Chooses the branch in run(). Values 0 to 28 have their own case, and any other value,
    * negative ones included, goes to the default branch that queues a Message.
    */
   public final int taskType;
   /**
    * Object the selected branch acts on. Its type depends on taskType and is cast without a check,
    * so a mismatched pair fails with ClassCastException only when run() executes.
    */
   public final Object target;
   /**
    * Second argument of the selected branch, such as a Transaction, a callback or a value to
    * deliver. It is cast per case in the same unchecked way as target.
    */
   public final Object payload;

   /**
    * General constructor. The caller must pass a target and payload whose runtime types match the
    * branch that type selects in run().
    */
   public MeasurementTask(int type, Object target, Object payload) {
      this.taskType = type;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Always builds a type 10 task: request becomes target and client becomes payload. otherRequest
    * is accepted but never stored.
    */
   public MeasurementTask(ConnectionRequest request, C_2 client, ConnectionRequest otherRequest) {
      this.taskType = 10;
      this.payload = client;
      this.target = request;
   }

   /**
    * Same as the general constructor with payload first. The boolean argument is ignored.
    */
   public MeasurementTask(Object payload, boolean unused, Object target, int type) {
      this.taskType = type;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Startup sequence used by type 11. It must run on the core's worker thread, which the first
    * check enforces. Components initialize in a fixed order: bundle sink, session tracker, client
    * metadata, job scheduler. Each one throws "Can't initialize twice" on a second call, so this
    * method can succeed only once per core.
    */
   private void initialize() {
      AppMeasurementCore core = (AppMeasurementCore) this.target;
      ServiceProcessor processor = core.processor;
      AppMeasurementCore.checkInitialized(processor);
      processor.checkOnWorkerThread();
      AppConfig config = core.config;
      SessionConfig params = (SessionConfig) this.payload;
      // Consent controller, client metadata, service store and service binding are created,
      // registered and stored on core before any initialization below, because later steps read
      // them through core, for example core.clientMetadata and core.serviceBinding2.
      ConsentController consentController = new ConsentController(core);
      consentController.attach();
      core.consentController = consentController;
      V_2 sessionInfo = params.initParams;
      // With no init params the session start passed to ClientMetadata is 0.
      long sessionStart = sessionInfo == null ? 0L : sessionInfo.a;
      ClientMetadata metadata = new ClientMetadata(core, params.version, sessionStart);
      metadata.register();
      core.clientMetadata = metadata;
      ServiceStore serviceStore = new ServiceStore(core);
      serviceStore.register();
      core.serviceStore = serviceStore;
      ServiceBinding2 serviceBinding2 = new ServiceBinding2(core);
      serviceBinding2.register();
      core.serviceBinding2 = serviceBinding2;
      BundleSink bundleSink = core.bundleSink;
      if (bundleSink.initialized) {
         throw new IllegalStateException("Can't initialize twice");
      } else {
         bundleSink.checkOnWorkerThread();
         // The random seed comes from SecureRandom. A zero draw is retried once. If the second
         // draw is also zero, only a warning is logged and zero is stored.
         Random random = new SecureRandom();
         long nextLong = random.nextLong();
         if (nextLong == 0L) {
            nextLong = random.nextLong();
            if (nextLong == 0L) {
               AppLogger logger = ((AppMeasurementCore) bundleSink.owner).logger;
               AppMeasurementCore.checkInitialized(logger);
               logger.warning.log("Utils falling back to Random for random id");
            }
         }

         bundleSink.randomSeed.set(nextLong);
         AppMeasurementCore appCore = (AppMeasurementCore) bundleSink.owner;
         // Each component adds one to activeCount when it finishes. Later the total is compared
         // against core.pendingCount to detect components that never initialized.
         appCore.activeCount.incrementAndGet();
         bundleSink.initialized = true;
         SessionTracker sessionTracker = core.sessionTracker;
         if (sessionTracker.initialized) {
            throw new IllegalStateException("Can't initialize twice");
         } else {
            sessionTracker.preferences = ((AppMeasurementCore) sessionTracker.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
            // On the very first launch the flag reads false and is written back as true at once.
            // hasBeenOpened therefore keeps false for this process only, and every later startup
            // sees true.
            boolean hasOpened = sessionTracker.preferences.getBoolean("has_been_opened", false);
            sessionTracker.hasBeenOpened = hasOpened;
            if (!hasOpened) {
               SharedPreferences.Editor editor = sessionTracker.preferences.edit();
               editor.putBoolean("has_been_opened", true);
               editor.apply();
            }

            // The flag value is clamped to at least 0, and checkArgument then requires it to be
            // above 0. A flag of 0 or below becomes 0 and fails the check instead of giving a
            // zero-length monitor window.
            long max = Math.max(0L, (Long) Flags.healthMonitorMaxAge.get((Object) null));
            AppWrapper healthMonitor = new AppWrapper();
            healthMonitor.tracker = sessionTracker;
            AnalyticsEventUtil.checkNotEmpty("health_monitor");
            boolean validMaxAge = max > 0L;
            AnalyticsEventUtil.checkArgument(validMaxAge);
            // The health monitor keeps its start time, count and value under these three
            // preference keys, all sharing the "health_monitor" prefix checked just above.
            healthMonitor.startKey = "health_monitor:start";
            healthMonitor.countKey = "health_monitor:count";
            healthMonitor.valueKey = "health_monitor:value";
            healthMonitor.maxAge = max;
            sessionTracker.healthMonitor = healthMonitor;
            ((AppMeasurementCore) sessionTracker.owner).activeCount.incrementAndGet();
            sessionTracker.initialized = true;
            ClientMetadata metadataFromCore = core.clientMetadata;
            if (metadataFromCore.initialized) {
               throw new IllegalStateException("Can't initialize twice");
            } else {
               AppMeasurementCore core3 = (AppMeasurementCore) metadataFromCore.owner;
               AppLogger logger3 = core3.logger;
               AppMeasurementCore.checkInitialized(logger3);
               logger3.verbose.logArgs(metadataFromCore.sdkVersion, metadataFromCore.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
               Context context = core3.context;
               String packageName = context.getPackageName();
               PackageManager packageManager = context.getPackageManager();
               AppLogger logger2 = core3.logger;
               String installer = "unknown";
               String versionName = "Unknown";
               String appName = "Unknown";
               // Integer.MIN_VALUE marks an unknown version code. It stays in place when the
               // PackageManager is missing or the package lookup fails.
               int versionCode = Integer.MIN_VALUE;
               // Without a PackageManager the defaults stand: installer "unknown", version name
               // and app name "Unknown". The error is logged with a safe form of the package name.
               if (packageManager == null) {
                  AppMeasurementCore.checkInitialized(logger2);
                  ErrorContext errorContext = AppLogger.safeAppId(packageName);
                  logger2.error.logArg(errorContext, "PackageManager is null, app identity information might be inaccurate. appId");
               } else {
                  // If the installer lookup throws IllegalArgumentException, installer keeps
                  // "unknown". That value is not null and not the store package, so the mapping
                  // below leaves it unchanged.
                  try {
                     installer = packageManager.getInstallerPackageName(packageName);
                  } catch (IllegalArgumentException e2) {
                     AppMeasurementCore.checkInitialized(logger2);
                     ErrorContext errorContext = AppLogger.safeAppId(packageName);
                     logger2.error.logArg(errorContext, "Error retrieving app installer package name. appId");
                  }

                  // A null installer is reported as "manual_install", the platform's store package
                  // is reported as an empty string, and any other installer name is kept as is.
                  if (installer == null) {
                     installer = "manual_install";
                  } else if ("com.android.vending".equals(installer)) {
                     installer = "";
                  }

                  try {
                     // The app label falls back to "Unknown" when empty. The version name is
                     // copied even when null, and versionCode uses the older int field.
                     PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                     if (packageInfo != null) {
                        CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                        if (!TextUtils.isEmpty(applicationLabel)) {
                           appName = applicationLabel.toString();
                        } else {
                           appName = "Unknown";
                        }

                        versionName = packageInfo.versionName;
                        versionCode = packageInfo.versionCode;
                     }
                  } catch (PackageManager.NameNotFoundException e2) {
                     AppMeasurementCore.checkInitialized(logger2);
                     ErrorContext errorContext = AppLogger.safeAppId(packageName);
                     logger2.error.logArgs(errorContext, appName, "Error retrieving package info. appId, appName");
                     versionCode = Integer.MIN_VALUE;
                  }
               }

               metadataFromCore.packageName = packageName;
               metadataFromCore.installerPackage = installer;
               metadataFromCore.versionName = versionName;
               metadataFromCore.versionCode = versionCode;
               metadataFromCore.appName = appName;
               metadataFromCore.firstInstallTime = 0L;
               FlagValue flagValue = Flags.disableAdMobAppId;
               AppConfig config3 = core3.config;
               // AdMob id use (aadEnabled = 1) requires three things: the disableAdMobAppId flag
               // is off, a configured AdMob app id is non-empty, and core3.origin equals "am". Any
               // miss gives 0.
               int aadEnabled = config3.isEnabled((String) null, flagValue) || TextUtils.isEmpty(core3.getConfiguredAdMobAppId()) || !"am".equals(config3.isEnabled((String) null, flagValue) ? null : core3.origin) ? 0 : 1;
               int collectionState = core3.getCollectionState();
               String googleAppIdRes = core3.resourcePackage;
               // Maps the collection state to a log line. 0 means enabled. 1, 3, 4, 6, 7 and 8
               // each log their own disabled reason. Any other value logs both "App measurement
               // disabled" and an internal "Invalid scion state" error.
               if (collectionState != 0) {
                  if (collectionState != 1) {
                     if (collectionState != 3) {
                        if (collectionState != 4) {
                           if (collectionState != 6) {
                              if (collectionState != 7) {
                                 if (collectionState != 8) {
                                    AppMeasurementCore.checkInitialized(logger2);
                                    logger2.info.log("App measurement disabled");
                                    AppMeasurementCore.checkInitialized(logger2);
                                    logger2.internalError.log("Invalid scion state in identity");
                                 } else {
                                    AppMeasurementCore.checkInitialized(logger2);
                                    logger2.info.log("App measurement disabled due to denied storage consent");
                                 }
                              } else {
                                 AppMeasurementCore.checkInitialized(logger2);
                                 logger2.info.log("App measurement disabled via the global data collection setting");
                              }
                           } else {
                              AppMeasurementCore.checkInitialized(logger2);
                              logger2.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                           }
                        } else {
                           AppMeasurementCore.checkInitialized(logger2);
                           logger2.info.log("App measurement disabled via the manifest");
                        }
                     } else {
                        AppMeasurementCore.checkInitialized(logger2);
                        logger2.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                     }
                  } else {
                     AppMeasurementCore.checkInitialized(logger2);
                     logger2.info.log("App measurement deactivated via the manifest");
                  }
               } else {
                  AppMeasurementCore.checkInitialized(logger2);
                  logger2.verbose.log("App measurement collection enabled");
               }

               // Both ids start empty. The AdMob id is filled from configuration only when
               // aadEnabled was set above.
               metadataFromCore.googleAppId = "";
               metadataFromCore.adMobAppId = "";
               if (aadEnabled != 0) {
                  metadataFromCore.adMobAppId = core3.getConfiguredAdMobAppId();
               }

               try {
                  String googleAppId = AppUtils2.getGoogleAppId(context, googleAppIdRes);
                  String string = "";
                  if (!TextUtils.isEmpty(googleAppId)) {
                     string = googleAppId;
                  }

                  metadataFromCore.googleAppId = string;
                  // With the flag off and a Google app id present, the admob_app_id string
                  // resource replaces whatever AdMob id was set before. The resource is looked up
                  // in googleAppIdRes or, when that is empty, in the package AppUtils2 reports. A
                  // missing resource gives null.
                  if (!config3.isEnabled((String) null, flagValue) && !TextUtils.isEmpty(googleAppId)) {
                     Resources resources = context.getResources();
                     int resourceId = resources.getIdentifier("admob_app_id", "string", TextUtils.isEmpty(googleAppIdRes) ? AppUtils2.getResourcePackage(context) : googleAppIdRes);
                     String adMobAppId;
                     if (resourceId != 0) {
                        try {
                           adMobAppId = resources.getString(resourceId);
                        } catch (Resources.NotFoundException notFound) {
                           adMobAppId = null;
                        }
                     } else {
                        adMobAppId = null;
                     }

                     metadataFromCore.adMobAppId = adMobAppId;
                  }

                  // The log line shows the Google app id, or the AdMob id when the Google id is
                  // empty.
                  if (collectionState == 0) {
                     AppMeasurementCore.checkInitialized(logger2);
                     logger2.verbose.logArgs(metadataFromCore.packageName, TextUtils.isEmpty(metadataFromCore.googleAppId) ? metadataFromCore.adMobAppId : metadataFromCore.googleAppId, "App measurement enabled for app package, google app id");
                  }
               } catch (IllegalStateException stateException) {
                  AppMeasurementCore.checkInitialized(logger2);
                  ErrorContext errorContext = AppLogger.safeAppId(packageName);
                  logger2.error.logArgs(errorContext, stateException, "Fetching Google App Id failed with exception. appId");
               }

               // The safelist starts as null. The manifest metadata entry holds an int resource
               // id, and the events are read from the string array at that id.
               metadataFromCore.safelistedEvents = null;
               AnalyticsEventUtil.checkNotEmpty("analytics.safelisted_events");
               BaseBundle e0 = config3.getMetadataBundle();
               AppMeasurementCore core4 = (AppMeasurementCore) config3.owner;
               Integer num;
               // num stays null when the metadata bundle is missing or has no
               // analytics.safelisted_events key. Then no string array is read.
               if (e0 == null) {
                  AppLogger logger4 = core4.logger;
                  AppMeasurementCore.checkInitialized(logger4);
                  logger4.error.log("Failed to load metadata: Metadata bundle is null");
                  num = null;
               } else if (e0.containsKey("analytics.safelisted_events")) {
                  num = e0.getInt("analytics.safelisted_events");
               } else {
                  num = null;
               }

               List asList;
               if (num != null) {
                  try {
                     String[] stringArray = core4.context.getResources().getStringArray(num);
                     if (stringArray != null) {
                        asList = Arrays.asList(stringArray);
                     } else {
                        asList = null;
                     }
                  } catch (Resources.NotFoundException notFound) {
                     AppLogger logger4 = core4.logger;
                     AppMeasurementCore.checkInitialized(logger4);
                     logger4.error.logArg(notFound, "Failed to load string array from metadata: resource not found");
                     asList = null;
                  }
               } else {
                  asList = null;
               }

               // The list is only kept when it is absent or every entry is a valid event name.
               skipSafelist: {
                  // Traced cases: a null list leaves the block and is stored as null. An empty
                  // list logs a notice and breaks out early, so safelistedEvents keeps null. If
                  // every name passes isValidName the iterator runs out and the list is stored.
                  // The first invalid name ends the loop and discards the whole list.
                  safelistValid: {
                     if (asList != null) {
                        if (asList.isEmpty()) {
                           AppMeasurementCore.checkInitialized(logger2);
                           logger2.notice.log("Safelisted event list is empty. Ignoring");
                           break skipSafelist;
                        }

                        Iterator iterator = asList.iterator();

                        String eventName;
                        BundleSink bundleSink2;
                        do {
                           if (!iterator.hasNext()) {
                              break safelistValid;
                           }

                           eventName = (String) iterator.next();
                           bundleSink2 = core3.bundleSink;
                           AppMeasurementCore.checkNotNull(bundleSink2);
                        } while (bundleSink2.isValidName("safelisted event", eventName));

                        break skipSafelist;
                     }
                  }

                  metadataFromCore.safelistedEvents = asList;
               }

               // The instant-app flag is checked only when a PackageManager exists; otherwise it
               // is 0.
               if (packageManager != null) {
                  metadataFromCore.instantApp = AppUtils.isInstantApp(context) ? 1 : 0;
               } else {
                  metadataFromCore.instantApp = 0;
               }

               ((AppMeasurementCore) metadataFromCore.owner).activeCount.incrementAndGet();
               metadataFromCore.initialized = true;
               JobSchedulerTask jobTask = new JobSchedulerTask(core);
               jobTask.register();
               core.jobScheduler = jobTask;
               if (jobTask.initialized) {
                  throw new IllegalStateException("Can't initialize twice");
               } else {
                  // The job scheduler task takes the platform JobScheduler system service before
                  // it counts itself as initialized.
                  jobTask.scheduler = (JobScheduler) ((AppMeasurementCore) jobTask.owner).context.getSystemService("jobscheduler");
                  ((AppMeasurementCore) jobTask.owner).activeCount.incrementAndGet();
                  jobTask.initialized = true;
                  AppLogger logger5 = core.logger;
                  AppMeasurementCore.checkInitialized(logger5);
                  config.getBuildVersion();
                  long val = 119002L;
                  EventLogger base = logger5.info;
                  base.logArg(val, "App measurement initialized, version");
                  AppMeasurementCore.checkInitialized(logger5);
                  base.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                  // The hint for debug event logging is printed only when no appIdOverride is set.
                  // It depends on whether bundleSink treats this app id as the configured debug
                  // app.
                  String appIdForDebug = metadata.getAppId();
                  if (TextUtils.isEmpty(core.appIdOverride)) {
                     if (bundleSink.isDebugApp(appIdForDebug, config.debugApp)) {
                        AppMeasurementCore.checkInitialized(logger5);
                        base.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                     } else {
                        AppMeasurementCore.checkInitialized(logger5);
                        base.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + String.valueOf(appIdForDebug));
                     }
                  }

                  AppMeasurementCore.checkInitialized(logger5);
                  EventLogger debugLogger = logger5.debug;
                  debugLogger.log("Debug-level message logging enabled");
                  int pendingCount = core.pendingCount;
                  AtomicInteger activeCount = core.activeCount;
                  int activeNow = activeCount.get();
                  EventLogger errorLogger = logger5.error;
                  // A mismatch between pendingCount and activeCount is only logged.
                  // core.initialized is still set to true below.
                  if (pendingCount != activeNow) {
                     AppMeasurementCore.checkInitialized(logger5);
                     errorLogger.logArgs(core.pendingCount, activeCount.get(), "Not all components initialized");
                  }

                  core.initialized = true;
                  ServiceProcessor processor2 = core.processor;
                  AppMeasurementCore.checkInitialized(processor2);
                  processor2.checkOnWorkerThread();
                  // jobEnabled is 1 only when the batches flag is on and the job scheduler reports
                  // schedule state 2; otherwise 0.
                  FlagValue jobFlag = Flags.batchesEnabled;
                  int jobEnabled;
                  if (config.isEnabled((String) null, jobFlag)) {
                     AppMeasurementCore.checkPresent(core.jobScheduler);
                     jobEnabled = core.jobScheduler.getScheduleState() == 2 ? 1 : 0;
                  } else {
                     jobEnabled = 0;
                  }

                  M3_2.b();
                  // triggerUris starts equal to jobEnabled. With the trigger flag on it becomes 1
                  // if either the trigger URI state is 1 or jobEnabled is 1. With the flag off it
                  // stays equal to jobEnabled.
                  int triggerUris = jobEnabled;
                  if (config.isEnabled((String) null, Flags.triggerUrisEnabled)) {
                     bundleSink.checkOnWorkerThread();
                     boolean triggerUriEnabled = bundleSink.getTriggerUriState() == 1L;
                     if (!triggerUriEnabled && jobEnabled == 0) {
                        triggerUris = jobEnabled;
                     } else {
                        triggerUris = 1;
                     }
                  }

                  // The receiver listens for TRIGGERS_AVAILABLE, plus BATCHES_AVAILABLE only when
                  // the batches flag is on. Registration uses a compat helper on API 33+ and 26+
                  // and the plain four-argument registerReceiver below that.
                  if (triggerUris != 0) {
                     bundleSink.checkOnWorkerThread();
                     IntentFilter filter = new IntentFilter();
                     filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                     if (appCore.config.isEnabled(null, jobFlag)) {
                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                     }

                     com.facebook.internal.c_2 receiver = new com.facebook.internal.c_2(3, appCore, false);
                     int sdkInt = Build.VERSION.SDK_INT;
                     Context appContext = appCore.context;
                     if (sdkInt >= 33) {
                        ReceiverCompat.registerApi33(appContext, receiver, filter, 2);
                     } else if (sdkInt >= 26) {
                        ReceiverCompat.registerApi26(appContext, receiver, filter, 2);
                     } else {
                        appContext.registerReceiver(receiver, filter, null, null);
                     }

                     AppLogger logger6 = appCore.logger;
                     AppMeasurementCore.checkInitialized(logger6);
                     logger6.debug.log("Registered app receiver");
                     // The upload job is scheduled only when batch jobs are enabled, with the
                     // delay taken from the jobScheduleDelay flag.
                     if (jobEnabled != 0) {
                        AppMeasurementCore.checkPresent(core.jobScheduler);
                        core.jobScheduler.scheduleJob((Long) Flags.jobScheduleDelay.get((Object) null));
                     }
                  }

                  // Storage consent is settled by source precedence. Manifest defaults use source
                  // -10, bundle values use 30, and a missing stored source reads as 100. First
                  // branch: any manifest default plus canOverride(-10, stored) builds settings
                  // from those defaults.
                  ConsentSettings consentSettings = sessionTracker.getConsentSettings();
                  ConsentStatus allowAdStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                  ConsentStatus allowAnalyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                  ConsentPurpose analyticsPurpose = ConsentPurpose.ANALYTICS_STORAGE;
                  V_2 sessionInfo2 = params.initParams;
                  TriggerManager triggerManager = core.triggerManager;
                  ConsentSettings consentSettings1;
                  if ((allowAdStorage != ConsentStatus.UNINITIALIZED || allowAnalyticsStorage != ConsentStatus.UNINITIALIZED) && ConsentSettings.canOverride(-10, sessionTracker.getPreferences().getInt("consent_source", 100))) {
                     EnumMap enumMap = new EnumMap(ConsentPurpose.class);
                     enumMap.put(ConsentPurpose.AD_STORAGE, allowAdStorage);
                     enumMap.put(analyticsPurpose, allowAnalyticsStorage);
                     consentSettings1 = new ConsentSettings(enumMap, -10);
                  } else if (!TextUtils.isEmpty(core.clientMetadata().getGmpAppId()) && (consentSettings.source == 0
                          || consentSettings.source == 30
                          || consentSettings.source == 10
                          || consentSettings.source == 30
                          || consentSettings.source == 30
                          || consentSettings.source == 40)) {
                     AppMeasurementCore.checkComponent(triggerManager);
                     ConsentSettings plainSettings = new ConsentSettings(-10);
                     triggerManager.setConsent(plainSettings, false);
                     consentSettings1 = null;
                  } else if (!config.isEnabled((String) null, Flags.disableAdMobAppId) && TextUtils.isEmpty(core.clientMetadata().getGmpAppId()) && sessionInfo2 != null && sessionInfo2.g != null && ConsentSettings.canOverride(30, sessionTracker.getPreferences().getInt("consent_source", 100))) {
                     consentSettings1 = ConsentSettings.fromBundle(30, sessionInfo2.g);
                     Collection values = consentSettings1.statuses.values();
                     boolean uninitialized = true;
                     Iterator statusIterator = values.iterator();

                     while (statusIterator.hasNext()) {
                        if ((ConsentStatus) statusIterator.next() != ConsentStatus.UNINITIALIZED) {
                           uninitialized = false;
                           break;
                        }
                     }

                     if (uninitialized) {
                        consentSettings1 = null;
                     }
                  } else {
                     consentSettings1 = null;
                  }

                  // A chosen setting is stored with true and also replaces the local copy.
                  // applyConsent then gets the winning settings, or the stored ones when nothing
                  // was chosen.
                  if (consentSettings1 != null) {
                     AppMeasurementCore.checkComponent(triggerManager);
                     triggerManager.setConsent(consentSettings1, true);
                     consentSettings = consentSettings1;
                  }

                  AppMeasurementCore.checkComponent(triggerManager);
                  triggerManager.applyConsent(consentSettings);
                  sessionTracker.checkOnWorkerThread();
                  // DMA consent is stored separately under dma_consent_settings. Its source goes
                  // through the same canOverride rule as storage consent.
                  ConsentState consentState = ConsentState.parse(sessionTracker.getPreferences().getString("dma_consent_settings", (String) null));
                  int dmaSource = consentState.source;
                  ConsentStatus adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                  EventLogger personalizationLogger = logger5.verbose;
                  // The manifest ad personalization default is only logged here and does not
                  // change stored consent.
                  if (adPersonalization != ConsentStatus.UNINITIALIZED) {
                     AppMeasurementCore.checkInitialized(logger5);
                     personalizationLogger.logArg(adPersonalization, "Default ad personalization consent from Manifest");
                  }

                  ConsentStatus adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                  AppMeasurementCore core5 = (AppMeasurementCore) triggerManager.owner;
                  EnumMap enumMap;
                  // Manifest ad user data consent wins when set and -10 can override the stored
                  // DMA source. Otherwise, with a GMP app id and a stored source of 0 or 30, an
                  // all-null source -10 state is stored.
                  if (adUserData != ConsentStatus.UNINITIALIZED && ConsentSettings.canOverride(-10, dmaSource)) {
                     AppMeasurementCore.checkComponent(triggerManager);
                     enumMap = new EnumMap(ConsentPurpose.class);
                     enumMap.put(ConsentPurpose.AD_USER_DATA, adUserData);
                     ConsentState userDataState = new ConsentState(enumMap, -10, null, null);
                     triggerManager.setDmaConsent(userDataState, true);
                  } else if (!TextUtils.isEmpty(core.clientMetadata().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                     AppMeasurementCore.checkComponent(triggerManager);
                     ConsentState nullState = new ConsentState((Boolean) null, -10, (Boolean) null, (String) null);
                     triggerManager.setDmaConsent(nullState, true);
                  } else {
                     // With no GMP app id, bundle-based DMA consent is stored when source 30 may
                     // override and at least one status is set.
                     if (TextUtils.isEmpty(core.clientMetadata().getGmpAppId()) && sessionInfo2 != null && sessionInfo2.g != null && ConsentSettings.canOverride(30, dmaSource)) {
                        ConsentState settings = ConsentState.fromBundle(30, sessionInfo2.g);
                        Collection statuses = settings.statuses.values();
                        boolean allUninitialized = true;
                        Iterator statusIterator = statuses.iterator();

                        while (statusIterator.hasNext()) {
                           if ((ConsentStatus) statusIterator.next() != ConsentStatus.UNINITIALIZED) {
                              allUninitialized = false;
                              break;
                           }
                        }

                        if (!allUninitialized) {
                           AppMeasurementCore.checkComponent(triggerManager);
                           triggerManager.setDmaConsent(settings, true);
                        }
                     }

                     // allow_personalized_ads is set from the bundle only when the tracker has no
                     // value yet and the bundle carries one. The current wall-clock time is used
                     // as the property timestamp.
                     if (TextUtils.isEmpty(core.clientMetadata().getGmpAppId()) && sessionInfo2 != null && sessionInfo2.g != null && sessionTracker.adPersonalization.get() == null) {
                        Boolean personalized = ConsentState.getAdPersonalization(sessionInfo2.g);
                        if (personalized != null) {
                           AppMeasurementCore.checkComponent(triggerManager);
                           String personalizedString = personalized.toString();
                           long currentTimeMillis = System.currentTimeMillis();
                           triggerManager.setUserProperty(sessionInfo2.e, "allow_personalized_ads", personalizedString, false, currentTimeMillis);
                        }
                     }
                  }

                  Boolean tcfEnabled = config.getManifestFlag("google_analytics_tcf_data_enabled");
                  // TCF handling is on unless the manifest flag is explicitly false, so an absent
                  // flag counts as enabled.
                  if (tcfEnabled == null || tcfEnabled.booleanValue()) {
                     AppMeasurementCore.checkInitialized(logger5);
                     logger5.debug.log("TCF client enabled.");
                     AppMeasurementCore.checkComponent(triggerManager);
                     triggerManager.checkOnWorkerThread();
                     AppLogger tcfLogger = core5.logger;
                     AppMeasurementCore.checkInitialized(tcfLogger);
                     tcfLogger.debug.log("Register tcfPrefChangeListener.");
                     // The task and listener are created only once. A later call re-registers the
                     // same listener instance instead of adding a second one.
                     if (triggerManager.tcfListener == null) {
                        triggerManager.tcfTask = new ServiceProvider(triggerManager, core5, 2);
                        triggerManager.tcfListener = new TcfPreferenceListener(triggerManager);
                     }

                     SessionTracker tracker = core5.sessionTracker;
                     AppMeasurementCore.checkNotNull(tracker);
                     tracker.getTcfPreferences().registerOnSharedPreferenceChangeListener(triggerManager.tcfListener);
                     AppMeasurementCore.checkComponent(triggerManager);
                     triggerManager.updateTcfData();
                  }

                  TriggerUriStore firstOpen = sessionTracker.firstOpenTime;
                  long firstOpenValue = firstOpen.get();
                  long firstOpenTime = core.firstOpenTime;
                  // First open time is written only when nothing is stored, so restarts keep the
                  // original value.
                  if (firstOpenValue == 0L) {
                     AppMeasurementCore.checkInitialized(logger5);
                     personalizationLogger.logArg(firstOpenTime, "Persisting first open");
                     firstOpen.set(firstOpenTime);
                  }

                  AppMeasurementCore.checkComponent(triggerManager);
                  TaggedCallback tagged = triggerManager.pendingCallback;
                  // The pending value is cleared only when the callback is both pending and
                  // active.
                  if (tagged.isPending() && tagged.isActive()) {
                     SessionTracker tracker2 = ((AppMeasurementCore) tagged.value).sessionTracker;
                     AppMeasurementCore.checkNotNull(tracker2);
                     tracker2.pendingValue.set(null);
                  }

                  // When uploading is not possible, diagnostics run only if measurement is
                  // enabled. Missing permissions are logged. Receiver and service checks are
                  // skipped for instant apps and on the service side.
                  if (!core.canUpload()) {
                     if (core.isMeasurementEnabled()) {
                        if (!bundleSink.hasPermission("android.permission.INTERNET")) {
                           AppMeasurementCore.checkInitialized(logger5);
                           errorLogger.log("App is missing INTERNET permission");
                        }

                        if (!bundleSink.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                           AppMeasurementCore.checkInitialized(logger5);
                           errorLogger.log("App is missing ACCESS_NETWORK_STATE permission");
                        }

                        Context appContext2 = core.context;
                        if (!PackageWrapper.of(appContext2).isCallerInstantApp() && !config.isServiceSide()) {
                           if (!BundleSink.isReceiverEnabled(appContext2)) {
                              AppMeasurementCore.checkInitialized(logger5);
                              errorLogger.log("AppMeasurementReceiver not registered/enabled");
                           }

                           if (!BundleSink.isServiceEnabled(appContext2)) {
                              AppMeasurementCore.checkInitialized(logger5);
                              errorLogger.log("AppMeasurementService not registered/enabled");
                           }
                        }

                        AppMeasurementCore.checkInitialized(logger5);
                        errorLogger.log("Uploading is not possible. App measurement disabled");
                     }
                  } else {
                     // ID change checks run when a GMP app id exists, or when the AdMob path is
                     // allowed and an AdMob id exists.
                     boolean appIdEmpty = TextUtils.isEmpty(core.clientMetadata().getGmpAppId());
                     EventStore eventStore = sessionTracker.appInstanceId;
                     if (!appIdEmpty || !config.isEnabled((String) null, Flags.disableAdMobAppId) && !TextUtils.isEmpty(core.clientMetadata().getAdMobAppId())) {
                        boolean appIdChanged = false;
                        FlagValue gmpFlag = Flags.disableAdMobAppId;
                        // With AdMob ids disabled, only GMP ids are compared, and only when both
                        // the current and stored ids are non-empty. Example: stored null and
                        // current id set is not a change, so a first run never triggers the reset.
                        if (config.isEnabled((String) null, gmpFlag)) {
                           String appIdNow = core.clientMetadata().getGmpAppId();
                           sessionTracker.checkOnWorkerThread();
                           String storedGmpAppId = sessionTracker.getPreferences().getString("gmp_app_id", (String) null);
                           boolean appIdNowEmpty = TextUtils.isEmpty(appIdNow);
                           boolean storedEmpty = TextUtils.isEmpty(storedGmpAppId);
                           if (!appIdNowEmpty && !storedEmpty) {
                              AnalyticsEventUtil.checkNotNull(appIdNow);
                              appIdChanged = !appIdNow.equals(storedGmpAppId);
                           }
                        } else {
                           String appIdNow2 = core.clientMetadata().getGmpAppId();
                           sessionTracker.checkOnWorkerThread();
                           String storedGmpAppId2 = sessionTracker.getPreferences().getString("gmp_app_id", (String) null);
                           String admobId = core.clientMetadata().getAdMobAppId();
                           sessionTracker.checkOnWorkerThread();
                           appIdChanged = bundleSink.hasAppIdChanged(appIdNow2, storedGmpAppId2, admobId, sessionTracker.getPreferences().getString("admob_app_id", (String) null));
                        }

                        if (appIdChanged) {
                           AppMeasurementCore.checkInitialized(logger5);
                           base.log("Rechecking which service to use due to a GMP App Id change");
                           sessionTracker.checkOnWorkerThread();
                           sessionTracker.checkOnWorkerThread();
                           Boolean measurementEnabled;
                           // measurement_enabled is read before the clear and written back after
                           // it, so the reset wipes every other preference but keeps that user
                           // choice. Example: stored false survives; with no stored key nothing is
                           // written back.
                           if (sessionTracker.getPreferences().contains("measurement_enabled")) {
                              measurementEnabled = sessionTracker.getPreferences().getBoolean("measurement_enabled", true);
                           } else {
                              measurementEnabled = null;
                           }

                           SharedPreferences.Editor editor = sessionTracker.getPreferences().edit();
                           editor.clear();
                           editor.apply();
                           if (measurementEnabled != null) {
                              sessionTracker.checkOnWorkerThread();
                              editor = sessionTracker.getPreferences().edit();
                              editor.putBoolean("measurement_enabled", measurementEnabled);
                              editor.apply();
                           }

                           // The data store and service binding are reset, first open is
                           // re-persisted and the app instance id is dropped, so data tied to the
                           // old id is not reused.
                           core.getDataStore().clear();
                           core.serviceBinding2.reset();
                           core.serviceBinding2.start();
                           firstOpen.set(firstOpenTime);
                           eventStore.set((String) null);
                        }

                        // Current ids are stored for the next startup comparison. With AdMob ids
                        // disabled, admob_app_id is written as null.
                        String appIdToStore = core.clientMetadata().getGmpAppId();
                        sessionTracker.checkOnWorkerThread();
                        SharedPreferences.Editor editor = sessionTracker.getPreferences().edit();
                        editor.putString("gmp_app_id", appIdToStore);
                        editor.apply();
                        if (config.isEnabled((String) null, gmpFlag)) {
                           sessionTracker.checkOnWorkerThread();
                           editor = sessionTracker.getPreferences().edit();
                           editor.putString("admob_app_id", (String) null);
                           editor.apply();
                        } else {
                           String admobToStore = core.clientMetadata().getAdMobAppId();
                           sessionTracker.checkOnWorkerThread();
                           editor = sessionTracker.getPreferences().edit();
                           editor.putString("admob_app_id", admobToStore);
                           editor.apply();
                        }
                     }

                     // Without analytics storage consent the stored instance id is erased before
                     // it is copied into triggerManager.
                     if (!sessionTracker.getConsentSettings().isGranted(analyticsPurpose)) {
                        eventStore.set((String) null);
                     }

                     AppMeasurementCore.checkComponent(triggerManager);
                     String instanceId = eventStore.get();
                     triggerManager.appInstanceId.set(instanceId);

                     // If the remote config class cannot be loaded while a rollout state is
                     // stored, the state is logged as stale and cleared.
                     try {
                        appCore.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                     } catch (ClassNotFoundException e2) {
                        EventStore remoteConfig = sessionTracker.rolloutState;
                        if (!TextUtils.isEmpty(remoteConfig.get())) {
                           AppMeasurementCore.checkInitialized(logger5);
                           logger5.warning.log("Remote config removed with active feature rollouts");
                           remoteConfig.set(null);
                        }
                     }

                     String appId = core.clientMetadata().getGmpAppId();
                     if (!TextUtils.isEmpty(appId) || !config.isEnabled((String) null, Flags.disableAdMobAppId) && !TextUtils.isEmpty(core.clientMetadata().getAdMobAppId())) {
                        boolean uploadingEnabled = core.isMeasurementEnabled();
                        SharedPreferences deferredPrefs = sessionTracker.preferences;
                        // Treated as a legacy setup when the preferences are null or lack
                        // deferred_analytics_collection. Deferred collection is then set to the
                        // opposite of the enabled state, unless config already defines it.
                        boolean legacyDeferredPref = deferredPrefs == null ? true : !deferredPrefs.contains("deferred_analytics_collection");
                        if (legacyDeferredPref && !config.isDeferredCollectionSet()) {
                           sessionTracker.setDeferredCollection(!uploadingEnabled);
                        }

                        if (uploadingEnabled) {
                           AppMeasurementCore.checkComponent(triggerManager);
                           triggerManager.startCollection();
                        }

                        ForegroundController foreground = core.foregroundController;
                        AppMeasurementCore.checkComponent(foreground);
                        // After the foreground timer reset, the service client is asked for the
                        // app instance id and is sent the consent read from storedConsent.
                        foreground.timer.reset();
                        core.getServiceClient().requestAppInstanceId(new AtomicReference());
                        core.getServiceClient().sendConsent(sessionTracker.storedConsent.read());
                     }
                  }

                  M3_2.b();
                  if (config.isEnabled((String) null, Flags.triggerUrisEnabled)) {
                     bundleSink.checkOnWorkerThread();
                     if (bundleSink.getTriggerUriState() == 1L) {
                        // Example: a flag of 60 seconds and a random extra of 1200 ms give 61200.
                        // At 30000 ms since boot the wait is 31200 ms. At 90000 ms the difference
                        // is negative and the 500 ms floor applies.
                        long delayMillis = (long) ((Integer) Flags.triggerFetchDelaySeconds.get((Object) null)).intValue() * 1000L + (long) (new Random()).nextInt(5000);
                        long elapsedRealTime = SystemClock.elapsedRealtime();
                        long delay = Math.max(500L, delayMillis - elapsedRealTime);
                        // Only waits longer than the 500 ms floor are logged.
                        if (delay > 500L) {
                           AppMeasurementCore.checkInitialized(logger5);
                           personalizationLogger.logArg(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }

                        AppMeasurementCore.checkComponent(triggerManager);
                        triggerManager.checkOnWorkerThread();
                        // The fetch task is created once and reused; schedule receives the
                        // computed delay.
                        if (triggerManager.triggerFetchTask == null) {
                           triggerManager.triggerFetchTask = new ServiceProvider(triggerManager, core5, 0);
                        }

                        triggerManager.triggerFetchTask.schedule(delay);
                     }
                  }

                  // Set last, so it marks that the whole startup sequence finished without
                  // throwing.
                  sessionTracker.startupFlag.set(true);
               }
            }
         }
      }
   }

   /**
    * Ignores null and swallows IOException on close. Error paths use it so cleanup cannot replace
    * the response being sent.
    */
   private static void closeQuietly(Closeable c) {
      if (c != null) {
         try {
            c.close();
         } catch (IOException ignored) {
         }
      }
   }

   /**
    * The payload observer is subscribed to the source held inside target.
    */
   private void subscribe() {
      ((ObservableSource) this.target).source.subscribe((ObserverCallback) this.payload);
   }

   /**
    * Checks that filePath resolves inside a folder. A folder path ending in the separator is used
    * as is; otherwise its parent is taken. Example: "/a/b/" gives "/a/b", and "/a/b" gives "/a".
    */
   private static boolean isInsideFolder(String folderPath, String filePath) throws IOException {
      File folder = folderPath.endsWith(File.separator) ? new File(folderPath) : new File(folderPath).getAbsoluteFile().getParentFile();
      if (folder == null) {
         folder = new File(folderPath);
      }
      String base = folder.getCanonicalPath();
      // The trailing separator stops prefix matches between siblings. Example: base "/a/b/"
      // rejects "/a/bc/x", which a bare "/a/b" prefix would accept.
      if (!base.endsWith(File.separator)) {
         base = base + File.separator;
      }
      // Canonical paths resolve "..". Example: "/a/b/../c" becomes "/a/c" and fails the check
      // against "/a/b/".
      return new File(filePath).getCanonicalPath().startsWith(base);
   }

   @Override
   public final void run() {
      // A value with no case below, including a negative one, is handled by the default branch.
      switch (this.taskType) {
         case 0: {
            ExecutorHolder holder = (ExecutorHolder) this.target;
            Transaction trans = (Transaction) this.payload;
            JsonData info = trans.info;
            String path = info.getString("filepath");
            // Storage readiness is ensured before the file is opened, in types 0 to 2 alike.
            C1_2.i().getStorage().ensureReady();
            JsonData output = new JsonData();

            label82: {
               InputStream is = null;
               FileOutputStream stream = null;
               try {
                  // The request gives filepath, offset, size, gunzip and output_filepath. An empty
                  // output path means the content is returned in the response instead of written
                  // to a file.
                  int offset = info.getInt("offset");
                  int size = info.getInt("size");
                  boolean doUnzip = info.getBoolean("gunzip");
                  String decompPath = info.getString("output_filepath");
                  is = new FileInputStream(path);
                  ByteRangeStream rangeStream = new ByteRangeStream();
                  rangeStream.source = is;

                  // skip may move fewer bytes than asked, so it repeats until the whole offset is
                  // consumed.
                  while (offset > 0) {
                     offset -= (int) is.skip(offset);
                  }
                  // The range stream wraps the file stream after the skip, with size as its
                  // remaining count. All reads below go through it, or through the gunzip wrapper
                  // on top of it.
                  rangeStream.remaining = size;

                  InputStream payload = rangeStream;
                  if (doUnzip) {
                     payload = new GZIPInputStream(rangeStream, 1024);
                  }

                  if (decompPath.equals("")) {
                     // available() is only an initial capacity hint; the loop reads until read
                     // returns -1.
                     StringBuilder contentsBuilder = new StringBuilder(payload.available());
                     byte[] bytes = new byte[1024];

                     int bytesRead;
                     while (true) {
                        bytesRead = payload.read(bytes, 0, 1024);
                        if (bytesRead < 0) {
                           break;
                        }

                        // ISO-8859-1 maps each byte to one char, so the builder length equals the
                        // byte count. Example: 1500 bytes arrive as reads of 1024 and 476 and give
                        // size 1500.
                        String line = new String(bytes, 0, bytesRead, "ISO-8859-1");
                        contentsBuilder.append(line);
                     }

                     int sizeTotal = contentsBuilder.length();
                     Z1_2.m(sizeTotal, output, "size");
                     String contentString = contentsBuilder.toString();
                     Z1_2.j(output, "data", contentString);
                  } else {
                     // bytesWrittenTotal counts bytes written after any gunzip, so with gunzip it
                     // is the decompressed length, not size.
                     int bytesWrittenTotal = 0;
                     byte[] bytes = new byte[1024];

                     int bytesRead;
                     stream = new FileOutputStream(decompPath);
                     while (true) {
                        bytesRead = payload.read(bytes, 0, 1024);
                        if (bytesRead < 0) {
                           break;
                        }

                        stream.write(bytes, 0, bytesRead);
                        bytesWrittenTotal += bytesRead;
                     }

                     stream.close();
                     Z1_2.m(bytesWrittenTotal, output, "size");
                  }
                  payload.close();
                  Z1_2.n(output, "success", true);
                  trans.respond(output).send();
                  // Leaves the block so the failure response after the try is skipped.
                  break label82;
               } catch (IOException e) {
                  closeQuietly(stream);
                  closeQuietly(is);
               } catch (OutOfMemoryError e) {
                  C1_2.i().getLogger().write("Out of memory error - disabling AdColony.", 0, 0, false);
                  C1_2.i().disable();
                  ResponseHelper.putAndRespond(output, "success", false, trans, output);
                  break label82;
               }

               ResponseHelper.putAndRespond(output, "success", false, trans, output);
            }

            // Reached after the block on every handled path, so the executor is told the task
            // finished whether it succeeded or failed.
            TaskExecutor.onTaskFinished(holder.taskExecutor);
            return;
         }
         case 1: {
            Transaction trans = (Transaction) this.payload;
            JsonData contentInfo = trans.info;
            // filepath is the extraction folder. Each output path is that string joined directly
            // to a name from bundle_filenames, with no separator added.
            String extractedPath = contentInfo.getString("filepath");
            String bundlePath = contentInfo.getString("bundle_path");
            TaggedCallback fileNames = Z1_2.d(contentInfo, "bundle_filenames");
            C1_2.i().getStorage().ensureReady();
            JsonData output = new JsonData();

            label64: {
               RandomAccessFile raFile = null;
               FileOutputStream fos = null;
               try {
                  File file = new File(bundlePath);
                  raFile = new RandomAccessFile(file, "r");
                  byte[] header = new byte[32];
                  // The first int of the bundle is skipped and the second is the entry count.
                  // Entries start after this 8-byte file header.
                  raFile.readInt();
                  int totalEntries = raFile.readInt();
                  // The wrapper's value is used as a JSONArray that collects each entry's size in
                  // order; it is returned as file_sizes.
                  TaggedCallback fileSizeArrayWrapper = new TaggedCallback(3);
                  byte[] buffer = new byte[1024];

                  // Each entry header is 44 bytes after an 8-byte file header.
                  for (int i = 0; i < totalEntries; ++i) {
                     // Each entry is 44 bytes: a 32-byte header that is read and ignored, one
                     // skipped int, then offset and size. Example: entry 2 starts at 8 + 88 = 96.
                     raFile.seek((long) (8 + i * 44));
                     raFile.read(header);
                     raFile.readInt();
                     int offset = raFile.readInt();
                     int fileSize = raFile.readInt();
                     synchronized ((JSONArray) fileSizeArrayWrapper.value) {
                        ((JSONArray) fileSizeArrayWrapper.value).put(fileSize);
                     }

                     String extractedFilePath;
                     try {
                        // A missing name at this index logs, closes the bundle, answers failure
                        // and stops at once. Files already extracted stay in place.
                        extractedFilePath = extractedPath + ((JSONArray) fileNames.value).get(i);
                     } catch (JSONException e11) {
                        String errFileExtract = "Couldn't extract file name at index " + i + " unpacking ad unit bundle at " + bundlePath;
                        C1_2.i().getLogger().write(errFileExtract, 0, 0, false);
                        closeQuietly(raFile);
                        Z1_2.n(output, "success", false);
                        trans.respond(output).send();
                        break label64;
                     }

                     // A name resolving outside the extraction folder, for example through "..",
                     // stops the whole unpack with a failure before any of that file is written.
                     if (!isInsideFolder(extractedPath, extractedFilePath)) {
                        String errFileOutside = "File name at index " + i + " leaves the extraction folder unpacking ad unit bundle at " + bundlePath;
                        C1_2.i().getLogger().write(errFileOutside, 0, 0, false);
                        raFile.close();
                        Z1_2.n(output, "success", false);
                        trans.respond(output).send();
                        break label64;
                     }

                     raFile.seek((long) offset);
                     fos = new FileOutputStream(extractedFilePath);
                     // The data is copied in whole 1024-byte blocks and then the remainder.
                     // Example: 2500 bytes give two full blocks and 452 extra bytes.
                     int fileSizeKb = fileSize / 1024;
                     int extraBytes = fileSize % 1024;

                     int seekPoint;
                     for (seekPoint = 0; seekPoint < fileSizeKb; ++seekPoint) {
                        raFile.readFully(buffer, 0, 1024);
                        fos.write(buffer, 0, 1024);
                     }

                     // readFully throws EOFException when the bundle ends early, which lands in
                     // the IOException handler.
                     raFile.readFully(buffer, 0, extraBytes);
                     fos.write(buffer, 0, extraBytes);
                     fos.close();
                  }

                  // The bundle file is deleted only after every entry is extracted; the sizes are
                  // returned with success.
                  raFile.close();
                  file.delete();
                  Z1_2.n(output, "success", true);
                  Z1_2.h(output, "file_sizes", fileSizeArrayWrapper);
                  trans.respond(output).send();
                  break label64;
               } catch (IOException e12) {
                  closeQuietly(fos);
                  closeQuietly(raFile);
               } catch (OutOfMemoryError e13) {
                  C1_2.i().getLogger().write("Out of memory error - disabling AdColony.", 0, 0, false);
                  C1_2.i().disable();
                  ResponseHelper.putAndRespond(output, "success", false, trans, output);
                  break label64;
               }

               AdLogger.log(sg.bigo.ads.a.d_2.c("Failed to find or open ad unit bundle at path: ", bundlePath), 0, 0, true);
               ResponseHelper.putAndRespond(output, "success", false, trans, output);
            }

            // Reached on every handled path, as in type 0.
            TaskExecutor.onTaskFinished(((ExecutorHolder) this.target).taskExecutor);
            return;
         }
         case 2: {
            ExecutorHolder h = (ExecutorHolder) this.target;
            Transaction trans = (Transaction) this.payload;
            JsonData payloadInfo = trans.info;
            String filePath = payloadInfo.getString("filepath");
            C1_2.i().getStorage().ensureReady();
            JsonData output = new JsonData();
            // File.mkdir returns false when the folder already exists or its parent is missing.
            // Both answer success false.
            boolean created = false;

            try {
               File file = new File(filePath);
               if (file.mkdir()) {
                  Z1_2.n(output, "success", true);
                  trans.respond(output).send();
                  created = true;
               }

               if (!created) {
                  Z1_2.n(output, "success", false);
                  trans.respond(output).send();
               }
            } catch (Exception mkdirError) {
               ResponseHelper.putAndRespond(output, "success", false, trans, output);
            }

            TaskExecutor.onTaskFinished(h.taskExecutor);
            return;
         }
         case 3: {
            // Heartbeat check. pendingTask is cleared first, so a new check can be posted while
            // this one runs.
            EventStore monitor = (EventStore) this.target;
            monitor.pendingTask = null;
            if (C1_2.o()) {
               ControllerState state = C1_2.i();
               HeartbeatTimer hBeat = (HeartbeatTimer) this.payload;
               // A timeout counts only when no time is left and heartbeats are enabled. It runs
               // handleTimeout, logs the timeout, interval and last reply, or "null" when none
               // arrived, then shuts the monitor down.
               if (hBeat.remaining() == 0L && state.heartbeatSettings.enabled) {
                  state.handleTimeout();
                  StringBuilder s = new StringBuilder("Controller heartbeat timeout occurred. ");
                  s.append("Timeout set to: " + hBeat.timeoutMillis + " ms. ");
                  s.append("Interval set to: " + state.heartbeatInterval + " ms. ");
                  s.append("Heartbeat last reply: ");
                  HeartbeatReply hBeatReply = (HeartbeatReply) monitor.lastReply;
                  if (hBeatReply != null) {
                     s.append(((JsonData) hBeatReply.payload).toString());
                  } else {
                     s.append("null");
                  }

                  String errMsg = s.toString();
                  C1_2.i().getLogger().write(errMsg, 0, 0, true);
                  monitor.shutdown();
               } else if (state.stopped) {
                  monitor.shutdown();
               } else {
                  ScheduledTask handler = (ScheduledTask) monitor.heartbeatTask;
                  DelayedRunner.postDelayed(handler, state.heartbeatInterval);
               }
            }
            break;
         }
         case 4: {
            String text = (String) this.target;
            // Duration 0 is Toast.LENGTH_SHORT. payload must be a Context and target the text.
            Toast.makeText((Context) this.payload, text, 0).show();
            break;
         }
         case 5: {
            // Hands payload to the held AsyncTaskExecutor's onPostExecute as the result.
            AsyncHolder holder = (AsyncHolder) this.target;
            ((AsyncTaskExecutor) holder.executor).onPostExecute(this.payload);
            break;
         }
         case 6: {
            // The given runnable runs first, then queued ones run one at a time until the queue is
            // empty or teardown is set.
            SingleThreadCachedScheduler scheduler = ((SingleThreadCachedScheduler) this.target);
            scheduler.tryExecuteRunnable((Runnable) this.payload);

            List<Runnable> queue;
            while (true) {
               queue = scheduler.queue;
               Runnable nextLocalRunnable;
               // Teardown and emptiness are checked and the head removed under the queue lock. The
               // runnable itself runs outside the lock, so other threads can enqueue meanwhile.
               synchronized (queue) {
                  if (scheduler.isTeardown) {
                     return;
                  } else {
                     if (!scheduler.queue.isEmpty()) {
                        nextLocalRunnable = (Runnable) scheduler.queue.get(0);
                        scheduler.queue.remove(0);
                     } else {
                        // isThreadProcessing is cleared under the same lock that saw the empty
                        // queue, so checking and clearing happen as one step.
                        scheduler.isThreadProcessing = false;
                        return;
                     }
                  }
               }
               scheduler.tryExecuteRunnable(nextLocalRunnable);
            }
         }
         case 7: {
            // Forwards the event to the dispatch holder on whatever thread runs this task.
            Event event = (Event) this.payload;
            DispatchHolder dispatchHolder = (DispatchHolder) this.target;
            dispatchHolder.dispatch(event);
            break;
         }
         case 8: {
            // Blocks on the future and resumes the continuation with its value.
            PendingContinuation continuation = (PendingContinuation) this.payload;

            try {
               FutureValue callback = (FutureValue) this.target;
               Object result = Result.constructor_impl(callback.get());
               continuation.resumeWith(result);
            } catch (Throwable throwable) {
               // The cause is unwrapped when present. Example: an ExecutionException wrapping an
               // IOException resumes with the IOException as a failure.
               Throwable cause = throwable.getCause();
               if (cause == null) {
                  cause = throwable;
               }

               // The cancellation test looks at the thrown exception itself, not its cause, and
               // cancels the continuation instead of resuming it.
               if (throwable instanceof CancellationException) {
                  continuation.cancel(cause);
               } else {
                  Result.Companion companion = Result.Companion;
                  Object result = ResultKt.createFailure(cause);
                  continuation.resumeWith(Result.constructor_impl(result));
               }
            }
            break;
         }
         case 9: {
            // If run on the main thread, this same task is posted to the service processor, so the
            // limiter work below only runs off the main thread.
            ServiceCallback sCallback = (ServiceCallback) this.payload;
            sCallback.prepare();
            if (ClearTask.isMainThread()) {
               sCallback.getProcessor().post(this);
            } else {
               RateLimiter limiter = (RateLimiter) this.target;
               // scheduledAt is read and zeroed before firing, so a run that finds 0 does nothing
               // and one scheduling fires at most once.
               boolean pending = limiter.scheduledAt != 0L;
               limiter.scheduledAt = 0L;
               if (pending) {
                  limiter.fire();
               }
            }
            break;
         }
         case 10: {
            // Asks the Install Referrer service over the binder with a bundle holding
            // package_name, using transaction code 1 and reading a Bundle reply.
            ConnectionRequest connReq = (ConnectionRequest) this.target;
            String packageName = (String) connReq.packageName;
            ActionDispatcher dispatcher = (ActionDispatcher) connReq.dispatcher;
            AppMeasurementCore core = (AppMeasurementCore) dispatcher.delegate;
            ServiceProcessor processor = core.processor;
            AppMeasurementCore.checkInitialized(processor);
            processor.checkOnWorkerThread();
            Bundle requestBundle = new Bundle();
            requestBundle.putString("package_name", packageName);
            C_2 client = (C_2) this.payload;

            try {
               com.google.android.gms.internal.measurement.A_2 a2client = (com.google.android.gms.internal.measurement.A_2) client;
               Parcel record = a2client.obtainParcel();
               com.google.android.gms.internal.measurement.z_2.c(record, requestBundle);
               Parcel response = a2client.transact(1, record);
               Bundle referrerBundle = (Bundle) com.google.android.gms.internal.measurement.z_2.a(response, Bundle.CREATOR);
               // The reply parcel is recycled after the bundle is read. A null bundle is only
               // logged.
               response.recycle();
               if (referrerBundle == null) {
                  AppLogger logger = core.logger;
                  AppMeasurementCore.checkInitialized(logger);
                  EventLogger referrerLogger = logger.error;
                  referrerLogger.log("Install Referrer Service returned a null response");
               }
            } catch (Exception e) {
               AppLogger logger = core.logger;
               AppMeasurementCore.checkInitialized(logger);
               String message = e.getMessage();
               EventLogger referrerLogger = logger.error;
               referrerLogger.logArg(message, "Exception occurred while retrieving the Install Referrer");
            }

            ServiceProcessor limProcessor = core.processor;
            AppMeasurementCore.checkInitialized(limProcessor);
            limProcessor.checkOnWorkerThread();
            // Every path through this case ends in this throw, so type 10 never returns normally.
            throw new IllegalStateException("Unexpected call on client side");
         }
         case 11:
            // Runs the one-time startup; target must be the AppMeasurementCore and payload its
            // SessionConfig.
            this.initialize();
            break;
         case 12: {
            // Sets or clears a property for an app. A null value clears it and any other value
            // sets it. Nothing happens when findApp returns null for the app id.
            MeasurementService mService = ((ServiceHandler) this.target).service;
            mService.verifyReady();
            ServiceRequest serviceRequest = (ServiceRequest) this.payload;
            boolean hasValue = serviceRequest.property.getValue() != null;
            if (!hasValue) {
               String appId = serviceRequest.appId;
               AnalyticsEventUtil.checkNotNull(appId);
               ServiceCallContext callContext = mService.findApp(appId);
               if (callContext != null) {
                  mService.clearProperty(serviceRequest, callContext);
               }
            } else {
               String appId = serviceRequest.appId;
               AnalyticsEventUtil.checkNotNull(appId);
               ServiceCallContext callContext = mService.findApp(appId);
               if (callContext != null) {
                  mService.setProperty(serviceRequest, callContext);
               }
            }
            break;
         }
         case 13: {
            // Stores the new id on the client metadata.
            TriggerManager triggerManager = (TriggerManager) this.payload;
            AppMeasurementCore core = (AppMeasurementCore) triggerManager.owner;
            ClientMetadata metadata = core.clientMetadata();
            String currentEntry = metadata.currentId;
            String newEntry = (String) this.target;
            // Example: "a" to "b" counts as a change; null to "b" does not, so the first
            // assignment never calls onIdChanged.
            boolean changed = currentEntry != null && !currentEntry.equals(newEntry);

            metadata.currentId = newEntry;
            if (changed) {
               core.clientMetadata().onIdChanged();
            }
            break;
         }
         case 14: {
            // Must run on the worker thread. On API levels below 30 nothing is queued or
            // processed.
            TriggerManager manager = (TriggerManager) this.payload;
            manager.checkOnWorkerThread();
            if (Build.VERSION.SDK_INT >= 30) {
               SessionTracker tracker = ((AppMeasurementCore) manager.owner).sessionTracker;
               AppMeasurementCore.checkNotNull(tracker);
               SparseArray timestamps = tracker.getTriggerTimestamps();
               for (TimedEntry timedEntry : (List<TimedEntry>) this.target) {
                  int key = timedEntry.key;
                  // An entry is skipped when its key already has a stored timestamp at or after
                  // its own. Example: stored 500 skips entry 400 and queues entry 600.
                  if (timestamps.contains(key) && (Long) timestamps.get(key) >= timedEntry.timestamp) {
                     continue;
                  }
                  manager.getPendingTriggers().add(timedEntry);
               }
               // Processing runs even when no new entry was added.
               manager.processTriggers();
            }
            break;
         }
         case 15: {
            // Answers a session id request. The id stays null when analytics storage is denied,
            // the session has expired at the current time, or the stored id is 0.
            TriggerManager captured = (TriggerManager) this.target;
            ForegroundController armAppState = ((AppMeasurementCore) captured.owner).foregroundController;
            AppMeasurementCore.checkComponent(armAppState);
            AppMeasurementCore armCore = (AppMeasurementCore) armAppState.owner;
            SessionTracker uriTracker = armCore.sessionTracker;
            AppMeasurementCore.checkNotNull(uriTracker);
            Long armTriggerId = (Long) null;
            if (!uriTracker.getConsentSettings().isGranted(ConsentPurpose.ANALYTICS_STORAGE)) {
               AppLogger logger = armCore.logger;
               AppMeasurementCore.checkInitialized(logger);
               EventLogger eventLogger = logger.notice;
               eventLogger.log("Analytics storage consent denied; will not get session id");
            } else {
               SessionTracker sessionTrackerArgs = armCore.sessionTracker;
               AppMeasurementCore.checkNotNull(sessionTrackerArgs);
               long now = System.currentTimeMillis();
               boolean expired = sessionTrackerArgs.isSessionExpired(now);
               if (!expired) {
                  TriggerUriStore store = sessionTrackerArgs.sessionId;
                  if (store.get() != 0L) {
                     armTriggerId = store.get();
                  }
               }
            }

            AppMeasurementCore domainCore = (AppMeasurementCore) captured.owner;
            M_2 onGetSessionIdCallback = (M_2) this.payload;
            // A found id goes back through the bundle sink; otherwise null is sent to the
            // callback, and a RemoteException from that call is logged.
            if (armTriggerId != null) {
               BundleSink manager = domainCore.bundleSink;
               AppMeasurementCore.checkNotNull(manager);
               manager.sendLong(onGetSessionIdCallback, armTriggerId);
            } else {
               try {
                  onGetSessionIdCallback.N2(null);
               } catch (RemoteException e) {
                  AppLogger logger = domainCore.logger;
                  AppMeasurementCore.checkInitialized(logger);
                  logger.error.logArg(e, "getSessionId failed with exception");
               }
            }
            break;
         }
         case 16: {
            // Applies the given enabled state to the trigger manager; payload must be a Boolean.
            TriggerManager t = (TriggerManager) this.target;
            t.setMeasurementEnabled((Boolean) this.payload, true);
            break;
         }
         case 17: {
            // Stores proposed DMA consent only when its source may override the stored source. A
            // lower precedence source is logged and dropped.
            TriggerManager triggerManager = (TriggerManager) this.target;
            AppMeasurementCore core = (AppMeasurementCore) triggerManager.owner;
            SessionTracker tracker = core.sessionTracker;
            AppMeasurementCore.checkNotNull(tracker);
            tracker.checkOnWorkerThread();
            tracker.checkOnWorkerThread();
            ConsentState currentSettings = ConsentState.parse(tracker.getPreferences().getString("dma_consent_settings", (String) null));
            ConsentState proposedSettings = (ConsentState) this.payload;
            int currentPrecedence = currentSettings.source;
            int newPrecedence = proposedSettings.source;
            if (ConsentSettings.canOverride(newPrecedence, currentPrecedence)) {
               SharedPreferences.Editor prefs = tracker.getPreferences().edit();
               prefs.putString("dma_consent_settings", proposedSettings.serialized);
               prefs.apply();
               AppLogger logger = core.logger;
               AppMeasurementCore.checkInitialized(logger);
               EventLogger dmaLogger = logger.verbose;
               dmaLogger.logArg(proposedSettings, "Setting DMA consent(FE)");
               AppMeasurementCore serviceCore = (AppMeasurementCore) triggerManager.owner;
               // Services that take consent directly get a consent call. Otherwise, when the
               // client can send consent, app info without the flag is built and sent.
               if (serviceCore.getServiceClient().supportsDirectConsent()) {
                  ServiceBinding2 serviceClient = serviceCore.getServiceClient();
                  serviceClient.checkOnWorkerThread();
                  serviceClient.checkReady();
                  serviceClient.runOnService(new ServiceRunnable(serviceClient, 1));
               } else {
                  ServiceBinding2 serviceClient = serviceCore.getServiceClient();
                  serviceClient.checkOnWorkerThread();
                  serviceClient.checkReady();
                  if (serviceClient.canSendConsent()) {
                     ServiceCallContext appInfo = serviceClient.buildAppInfo(false);
                     serviceClient.runOnService(new AppInfoRunnable(serviceClient, appInfo, 4));
                  }
               }
            } else {
               AppLogger logger = core.logger;
               AppMeasurementCore.checkInitialized(logger);
               EventLogger consentLogger = logger.info;
               Integer proposedSource = newPrecedence;
               consentLogger.logArg(proposedSource, "Lower precedence consent source ignored, proposed source");
            }
            break;
         }
         case 18: {
            // Sets the event interceptor on the worker thread after the ready check.
            TriggerManager q2 = ((AppMeasurementDynamiteService) this.target).a.triggerManager;
            AppMeasurementCore.checkComponent(q2);
            BillingCallback interceptor = (BillingCallback) this.payload;
            q2.checkOnWorkerThread();
            q2.checkReady();
            // Setting the same instance again changes nothing. A different one, null included, is
            // accepted only when none is set; otherwise checkState is given false.
            if (interceptor != q2.eventInterceptor) {
               boolean noInterceptor = false;
               if (q2.eventInterceptor == null) {
                  noInterceptor = true;
               }

               AnalyticsEventUtil.checkState("EventInterceptor already set.", noInterceptor);
            }

            q2.eventInterceptor = interceptor;
            break;
         }
         case 19: {
            // Without a bound service only an error is logged. A null payload sends screen id 0
            // with null name and class.
            ServiceBinding2 sbinding = (ServiceBinding2) this.target;
            RemoteUploader uploader = sbinding.service;
            AppMeasurementCore core = (AppMeasurementCore) sbinding.owner;
            if (uploader == null) {
               AppLogger logger = core.logger;
               AppMeasurementCore.checkInitialized(logger);
               EventLogger uploaderLogger = logger.error;
               uploaderLogger.log("Failed to send current screen to service");
            } else {
               try {
                  ScreenInfo screenInfo = (ScreenInfo) this.payload;
                  if (screenInfo == null) {
                     uploader.setCurrentScreen(0L, (String) null, (String) null, core.context.getPackageName());
                  } else {
                     uploader.setCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, core.context.getPackageName());
                  }

                  // onScreenSent runs only after the remote call returned; a RemoteException skips
                  // it and is logged.
                  sbinding.onScreenSent();
               } catch (RemoteException e8) {
                  AppLogger logger = ((AppMeasurementCore) sbinding.owner).logger;
                  AppMeasurementCore.checkInitialized(logger);
                  EventLogger remoteLogger = logger.error;
                  remoteLogger.logArg(e8, "Failed to send current screen to the service");
               }
            }
            break;
         }
         case 20: {
            // Forwards the disconnect with the component name to the binding client.
            ComponentName name = (ComponentName) this.payload;
            ServiceBinding sBinding = (ServiceBinding) this.target;
            ServiceBinding2.onServiceDisconnected(sBinding.client, name);
            break;
         }
         case 21: {
            ServiceBinding sBinding = (ServiceBinding) this.target;
            ServiceBinding2 sbinding2 = sBinding.client;
            // The failed service is dropped first. The fallback connection is used unless the
            // retry flag is on and the error code equals 7777.
            sbinding2.service = null;
            FlagValue retryFlag = Flags.retryOnServiceError;
            if (!((AppMeasurementCore) sbinding2.owner).config.isEnabled((String) null, retryFlag) || ((ConnectionResult) this.payload).b != 7777) {
               sbinding2.connectFallback();
            } else {
               // The single-thread retry executor is created once and reused by later failures.
               if (sbinding2.retryExecutor == null) {
                  sbinding2.retryExecutor = Executors.newScheduledThreadPool(1);
               }

               ScheduledExecutorService scheduler = sbinding2.retryExecutor;
               // The retry runs after the serviceRetryDelay flag value, read as milliseconds.
               RetryRunnable newTask = new RetryRunnable(this, 1);
               Long nextRetry = (Long) Flags.serviceRetryDelay.get((Object) null);
               TimeUnit ms = TimeUnit.MILLISECONDS;
               scheduler.schedule(newTask, nextRetry, ms);
            }
            break;
         }
         case 22: {
            // Logs that the last upload request was handled, then reports the job parameters as
            // finished to the service behind the dispatcher.
            Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
            JobFinishedListener service = (JobFinishedListener) (Service) ((ActionDispatcher) this.payload).delegate;
            service.jobFinished((JobParameters) this.target);
            break;
         }
         case 23: {
            // Queues target on the service's pending list, which is created on first use, then
            // asks the service to run pending tasks. It must run on the processor's worker thread.
            MeasurementService service = (MeasurementService) this.payload;
            service.verifyReady();
            service.getProcessor().checkOnWorkerThread();
            if (service.pendingTasks == null) {
               service.pendingTasks = new ArrayList();
            }

            List taskList = service.pendingTasks;
            taskList.add((Runnable) this.target);
            service.runPendingTasks();
            break;
         }
         // Hands the drawable in payload to the sticker renderer in target.
         case 24:
            ((StickerRenderer) this.target).setDrawable((Drawable) this.payload);
            break;
         case 25: {
            // Completes the task with null after cache setup, or with the exception when setup
            // throws any Exception.
            Context context = (Context) this.payload;
            TaskCompletionSource completion = (TaskCompletionSource) this.target;
            try {
               CacheInitializer.initialize(context);
               completion.setResult((Object) null);
            } catch (Exception e) {
               completion.setException(e);
            }
            return;
         }
         case 26: {
            // The error goes downstream, and the finally block disposes the emitter even if
            // onError throws.
            final ObserverEmitter emitter = (ObserverEmitter) this.target;

            try {
               emitter.downstream.onError((Throwable) this.payload);
               return;
            } finally {
               emitter.disposable.dispose();
            }
         }
         // Delivers payload as the next value to the emitter's downstream observer.
         case 27:
            ((ObserverEmitter) this.target).downstream.onNext(this.payload);
            break;
         // Subscribes payload as the observer of the source wrapped in target.
         case 28:
            this.subscribe();
            break;
         // Wraps the message in an event and queues it. Draining happens only when enter() returns
         // true.
         default: {
            EventQueueProcessor eventQueue = (EventQueueProcessor) this.target;
            Message message = (Message) this.payload;
            ObserverEvent asyncEventTask = new ObserverEvent(message, false);
            eventQueue.queue.offer(asyncEventTask);
            if (eventQueue.enter()) {
               eventQueue.drain();
            }
         }
      }

   }
}
