/*
 * Loads and shows app-open ads when the app comes back to the foreground. Activity lifecycle
 * callbacks keep track of the activity in front, and annotated methods react to process-wide
 * lifecycle events. Each time a non-ad activity resumes, fetchAd requests a high-floor ad and a
 * normal ad if any of the three resume slots lacks a fresh ad, with per-slot loading flags to stop
 * duplicate requests. On the process start event, onResume passes a chain of gates (initialized,
 * resumeEnabled, fullScreenShowing, the one-shot resumeDisabledByAction, then the disabled
 * activity classes). It then shows the first cached ad in high-floor, second, normal order behind
 * a loading dialog. Load and show results go to AppOpenLoadCallback and AppState objects that are
 * handed this manager.
 */
package app.ads2;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.app.NotificationManager;
import app.editor.tools.LoadingDialog;
import app.dispatch.SwitchRunnable;
import app.billing.BillingManager;
import ads2.AdFormat;
import analytics.FirebaseLogUtil;
import com.caltetix.photo.editor.Pictyle;
import com.caltetix.photo.editor.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static and shared by the process: while true, fetchAd starts no loads and onResume shows no
     * ad.
     */
    public static boolean isLoadingAd = false;
    /** Set while the template collage has the photo picker open, so no app-open ad covers it. */
    public static boolean photoAlbumOpen;
    /**
     * getInstance creates this under the class lock; volatile makes the write visible to threads
     * that read the field directly.
     */
    public static volatile AppOpenManager instance;
    /**
     * onResume does nothing but log until this is true.
     */
    public boolean initialized = false;
    /**
     * Master switch for resume ads; isNormalAdAvailable also needs it to be true before it reports
     * the resume slot as ready.
     */
    public boolean resumeEnabled = true;
    /**
     * While true, onResume skips showing, so a resume ad is not put over another full-screen ad.
     */
    public boolean fullScreenShowing = false;
    /**
     * One-shot skip: onResume clears it and returns, so only one foreground event is suppressed.
     */
    public boolean resumeDisabledByAction = false;
    /**
     * Must be non-null once resumeAd is set, because isNormalAdAvailable reads its length; an
     * all-whitespace value makes the normal slot count as not ready.
     */
    public String normalAdUnitId;
    /**
     * Optional; null or empty skips both the high-floor request and its test-id check in fetchAd.
     */
    public String highFloorAdUnitId;
    public Pictyle application;
    /**
     * Set on every start or resume and cleared when any activity is destroyed; fetchAd and
     * onResume do nothing while it is null.
     */
    public Activity currentActivity;
    /**
     * The three resume slots are shown by onResume in high-floor, second, normal priority; when
     * isSplash is true, splashAd replaces all of them in the availability checks.
     */
    public AppOpenAd resumeAd = null;
    public AppOpenAd resumeSecondAd = null;
    public AppOpenAd resumeHighFloorAd = null;
    public AppOpenAd splashAd = null;
    /**
     * Epoch-millisecond times read by isLoadTimeValid; a value of 0 counts as expired.
     */
    public long resumeHighFloorLoadTime = 0;
    public long resumeLoadTime = 0;
    public long resumeSecondLoadTime = 0;
    public long splashLoadTime = 0;
    /**
     * fetchAd only sets these, so no new load starts for a slot until something else resets its
     * flag.
     */
    public boolean highFloorLoading = false;
    public boolean normalLoading = false;
    /**
     * Unlike the high-floor callback, this one is kept in a field, and each fetchAd pass that gets
     * past isLoadingAd replaces it.
     */
    public AppOpenAd.AppOpenAdLoadCallback normalLoadCallback;
    public LoadingDialog loadingDialog = null;
    /**
     * Raw list of Class objects; onResume casts each entry and compares class names.
     */
    public final ArrayList disabledActivities = new ArrayList();

    public AppOpenManager() {
        // Hands this manager to a SwitchRunnable; the created object is not kept here.
        new SwitchRunnable(this, 2);
    }

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    /**
     * Posts with id 0 for splash and 1 for resume, so a newer warning of the same kind replaces
     * the older one on screen.
     */
    public static void showTestAdNotification(Context context, String adUnitId, boolean isSplash) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "warning_ads");
        notificationBuilder.setContentTitle("Found test ad id");
        notificationBuilder.setContentText(isSplash ? "Splash Ads: " : "AppResume Ads: " + adUnitId);
        notificationBuilder.setSmallIcon(R.drawable.ic_announcement_black_24dp);
        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
        // Tapping the warning removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Notification channels exist only from Android O on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("warning_ads", "warning_ads", NotificationManager.IMPORTANCE_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notifier.createNotificationChannel(channel);
            }
        }
        notifier.notify(isSplash ? 0 : 1, notification);
    }

    // A loaded ad counts as valid for four hours.
    public static boolean isLoadTimeValid(long loadTime) {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 < 14,400,000, so it is valid; a
        // loadTime of 0 is decades old, so it is invalid.
        return new Date().getTime() - loadTime < ((long) 4) * 3600000;
    }

    /**
     * Dismisses only a dialog that is showing; an exception from dismiss is printed and swallowed.
     */
    public final void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts up to two loads, one high-floor and one normal. Each is skipped when its slot holds
     * an ad loaded under four hours ago or its loading flag is set. The second slot is checked
     * here but never requested.
     */
    public final void fetchAd(boolean isSplash) {
        Log.d("AppOpenManager", "fetchAd: isSplash = " + isSplash);
        // Proceeds if any one slot is missing or stale; with isSplash, all three checks reduce to
        // splashAd and splashLoadTime.
        if (!isHighFloorAdAvailable(isSplash) || !isNormalAdAvailable(isSplash) || !isSecondAdAvailable(isSplash)) {
            // An activity is needed for the test-id lookup below; no loads start while
            // BillingManager reports loading.
            if (currentActivity != null && !BillingManager.getInstance().loading) {
                AdFormat adFormat = AdFormat.APP_OPEN;
                if (!isLoadingAd) {
                    AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this, isSplash, 0);
                    normalLoadCallback = new AppOpenLoadCallback(this, isSplash, 1);
                    if (!(highFloorAdUnitId == null || highFloorAdUnitId.isEmpty())) {
                        // highFloorValid stays false while the slot is empty, so an empty slot
                        // leads to a request unless a load is already in flight.
                        boolean highFloorValid = false;
                        if (resumeHighFloorAd != null) {
                            highFloorValid = isSplash ? isLoadTimeValid(splashLoadTime) : isLoadTimeValid(resumeHighFloorLoadTime);
                            Log.d("AppOpenManager", "isAdHighFloorExpired: " + highFloorValid);
                        }
                        if (!highFloorValid) {
                            if (!highFloorLoading) {
                                // Set before the load starts, so a resume that arrives before the
                                // result does not start a second request.
                                highFloorLoading = true;
                                FirebaseLogUtil.logAdRequest(application, adFormat, isSplash ? null : highFloorAdUnitId);
                                AdRequest.Builder builder = new AdRequest.Builder();
                                AdRequest request = builder.build();
                                Pictyle application = this.application;
                                String adUnitId = isSplash ? null : highFloorAdUnitId;
                                AppOpenAd.load(application, adUnitId, request, loadCallback);
                            }
                        }
                    }
                    // Same freshness rule as the high-floor slot, applied to resumeAd and
                    // resumeLoadTime.
                    boolean normalValid = false;
                    if (resumeAd != null) {
                        normalValid = isSplash ? isLoadTimeValid(splashLoadTime) : isLoadTimeValid(resumeLoadTime);
                        Log.d("AppOpenManager", "isAdNormalExpired: " + normalValid);
                    }
                    if (!normalValid) {
                        if (!normalLoading) {
                            normalLoading = true;
                            FirebaseLogUtil.logAdRequest(application, adFormat, isSplash ? null : normalAdUnitId);
                            AdRequest.Builder builder = new AdRequest.Builder();
                            // Only the normal request gets extra parameters from AdRequestUtils;
                            // the high-floor request is built bare.
                            AdRequestUtils.INSTANCE.applyParams(builder, null, normalAdUnitId);
                            AdRequest request = builder.build();
                            Pictyle application = this.application;
                            String adUnitId = isSplash ? null : normalAdUnitId;

                            AppOpenAd.load(application, adUnitId, request, normalLoadCallback);
                        }
                    }
                }

                // Posts a warning when the unit id is in the ad_unit_test_admob array; this runs
                // even when isLoadingAd blocked the loads above.
                if (!(highFloorAdUnitId == null || highFloorAdUnitId.isEmpty()) && Arrays.asList(currentActivity.getResources().getStringArray(R.array.ad_unit_test_admob)).contains(isSplash ? null : highFloorAdUnitId)) {
                    showTestAdNotification(currentActivity, isSplash ? null : highFloorAdUnitId, isSplash);
                }
                if (Arrays.asList(currentActivity.getResources().getStringArray(R.array.ad_unit_test_admob)).contains(isSplash ? null : normalAdUnitId)) {
                    showTestAdNotification(currentActivity, isSplash ? null : normalAdUnitId, isSplash);
                }
            }
        }
    }

    /**
     * True only when the slot (splashAd when isSplash) is non-null and was loaded under four hours
     * ago.
     */
    public final boolean isHighFloorAdAvailable(boolean isSplash) {
        boolean wasLoadTimeLessThanNHoursAgo = isSplash ? isLoadTimeValid(splashLoadTime) : isLoadTimeValid(resumeHighFloorLoadTime);
        Log.d("AppOpenManager", "isAdAvailable: " + wasLoadTimeLessThanNHoursAgo);
        return (isSplash ? splashAd != null : resumeHighFloorAd != null) && wasLoadTimeLessThanNHoursAgo;
    }

    /**
     * Same rule as the high-floor check, but for resumeSecondAd and resumeSecondLoadTime.
     */
    public final boolean isSecondAdAvailable(boolean isSplash) {
        boolean wasLoadTimeLessThanNHoursAgo = isSplash ? isLoadTimeValid(splashLoadTime) : isLoadTimeValid(resumeSecondLoadTime);
        Log.d("AppOpenManager", "isAdAvailable: " + wasLoadTimeLessThanNHoursAgo);
        return (isSplash ? splashAd != null : resumeSecondAd != null) && wasLoadTimeLessThanNHoursAgo;
    }

    /**
     * For the resume slot, readiness also needs a normalAdUnitId with at least one non-whitespace
     * character and resumeEnabled set to true.
     */
    public final boolean isNormalAdAvailable(boolean isSplash) {
        boolean wasLoadTimeLessThanNHoursAgo = isSplash ? isLoadTimeValid(splashLoadTime) : isLoadTimeValid(resumeLoadTime);
        Log.d("AppOpenManager", "isAdAvailable: " + wasLoadTimeLessThanNHoursAgo);
        boolean adReady = false;
        if (resumeAd != null) {
            CharSequence str = normalAdUnitId;
            int j = str.length();
            int cp;
            // Steps by code point so a surrogate pair counts once; the first non-whitespace one
            // copies resumeEnabled and stops. Example: "  " leaves adReady false, while " x" sets
            // it at index 1.
            for (int i = 0; i < j; i += Character.charCount(cp)) {
                cp = Character.codePointAt(str, i);
                if (!Character.isWhitespace(cp)) {
                    adReady = resumeEnabled;
                    break;
                }
            }
        }
        return (isSplash ? splashAd != null : adReady) && wasLoadTimeLessThanNHoursAgo;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Recorded as soon as the activity starts, since onResume reads currentActivity.
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityStarted: " + currentActivity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityResumed: " + currentActivity);
        // Ad activities are skipped, so showing an ad does not itself trigger another fetch; every
        // other resume calls fetchAd(false).
        if (!activity.getClass().getName().equals(AdActivity.class.getName())) {
            Log.d("AppOpenManager", "onActivityResumed 1: " + "with " + activity.getClass().getName());
            fetchAd(false);
        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared on any destroy, not only for the tracked activity, so fetchAd and onResume wait
        // for the next start or resume.
        currentActivity = null;
        Log.d("AppOpenManager", "onActivityDestroyed: " + currentActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("AppOpenManager", "onPause");
    }

    /**
     * Runs on the process ON_START event despite its name. It shows at most one cached resume ad;
     * a failed gate logs and ends the call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        if (initialized) {
            if (currentActivity == null) {
                Log.d("AppOpenManager", "onResume: currentActivity is null");
            } else if (!resumeEnabled) {
                Log.d("AppOpenManager", "onResume: app resume is disabled");
            } else if (fullScreenShowing) {
                Log.d("AppOpenManager", "onResume: FullScreenAd is showing");
            } else {
                // Checked only after the earlier gates pass, so a foreground event blocked by them
                // leaves the flag set.
                if (resumeDisabledByAction) {
                    Log.d("AppOpenManager", "onResume:ad resume disable ad by action");
                    resumeDisabledByAction = false;
                    return;
                }
                // Compares exact class names, so a listed class does not match its subclasses.
                ArrayList arrayList = disabledActivities;
                if (arrayList.size() > 0) {
                    Iterator it = arrayList.iterator();

                    while (it.hasNext()) {
                        if (((Class) it.next()).getName().equals(currentActivity.getClass().getName())) {
                            Log.d("AppOpenManager", "onStart: activity is disabled");
                            return;
                        }
                    }
                }
                Log.d("AppOpenManager", "onStart: show resume ads :" + currentActivity.getClass().getName());

                if (currentActivity != null && !BillingManager.getInstance().loading) {
                    Log.d("AppOpenManager", "showAdIfAvailable: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
                    Log.d("AppOpenManager", "showAd isSplash: false");
                    // Shows only while the process lifecycle is at least STARTED.
                    if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        Log.d("AppOpenManager", "showAdIfAvailable: return");
                    } else if (!isLoadingAd && (resumeHighFloorAd != null ? isHighFloorAdAvailable(false) : resumeSecondAd != null ? isSecondAdAvailable(false) : isNormalAdAvailable(false))) {
                        Log.d("AppOpenManager", "Will show ad isSplash:false");
                        if (currentActivity != null && !BillingManager.getInstance().loading && resumeEnabled) {
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                // Returns before the dialog is created, so no dialog opens when
                                // every slot is empty.
                                if (resumeAd == null && resumeSecondAd == null && resumeHighFloorAd == null) return;

                                LoadingDialog dialog;
                                try {
                                    // Any earlier dialog is closed before the field is replaced;
                                    // if construction throws, the ad is still shown without a
                                    // dialog.
                                    dismissLoadingDialog();
                                    dialog = loadingDialog = new LoadingDialog(currentActivity, 4, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dialog = null;
                                }

                                if (dialog != null) {
                                    try {
                                        dialog.show();
                                    } catch (Exception ignored) {
                                        // If the dialog cannot be shown, the ad is not shown
                                        // either.
                                        return;
                                    }
                                }

                                // Same priority order as the availability check; each slot gets
                                // its own AppState with a different trailing number.
                                if (resumeHighFloorAd != null) {
                                    AppState callback = new AppState(this, 2);
                                    resumeHighFloorAd.setFullScreenContentCallback(callback);
                                    resumeHighFloorAd.show(currentActivity);
                                } else if (resumeSecondAd != null) {
                                    AppState callback = new AppState(this, 0);
                                    resumeSecondAd.setFullScreenContentCallback(callback);
                                    resumeSecondAd.show(currentActivity);
                                } else if (resumeAd != null) {
                                    AppState callback = new AppState(this, 1);
                                    resumeAd.setFullScreenContentCallback(callback);
                                    resumeAd.show(currentActivity);
                                }

                            } else {
                                Log.e("AppOpenManager", "showResumeAds: not is STARTED");
                            }
                        }
                    } else {
                        Log.d("AppOpenManager", "Ad is not ready");
                    }
                }

            }
        } else {
            Log.d("AppOpenManager", "onResume: app not initialized");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("AppOpenManager", "onStop: app stop");
    }
}
