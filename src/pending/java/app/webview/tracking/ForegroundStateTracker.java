/*
 * Singleton that tracks whether the app counts as backgrounded and spreads each change outward.
 * setBackgrounded changes the flag. Once started is true, each change sends a setState message to
 * the WebView of every registered session whose view still exists. If timer is set, the same
 * change also starts or stops UpdateScheduler ticking. Before started is set elsewhere, changes
 * are only recorded.
 */
package app.webview.tracking;

import adsession.AdSession;

import android.content.Context;
import android.os.Handler;

import com.facebook.appevents.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import publishing.SessionPublisher;

import reference.ViewReference;

import scheduler.UpdateScheduler;

public final class ForegroundStateTracker {

    public static final ForegroundStateTracker INSTANCE = new ForegroundStateTracker();

    public KeyframeTrack timer;
    public Context context;
    public ScreenAndAudioReceiver receiver;
    public boolean started;
    public boolean backgrounded;

    public static void setBackgrounded(boolean z) {
        ForegroundStateTracker foregroundStateTracker = INSTANCE;
        // Calls that repeat the current value return with no side effects, so duplicate screen
        // broadcasts do nothing.
        if (foregroundStateTracker.backgrounded != z) {
            foregroundStateTracker.backgrounded = z;
            // The new value is stored even when not started, so a later notifyWebViews reports it.
            if (foregroundStateTracker.started) {
                foregroundStateTracker.notifyWebViews();
                if (foregroundStateTracker.timer != null) {
                    // Foregrounding restarts ticking. Backgrounding removes the pending tick and
                    // clears the handler, and the null check makes a repeated stop a no-op.
                    if (!foregroundStateTracker.backgrounded) {
                        UpdateScheduler scheduler = UpdateScheduler.INSTANCE;
                        scheduler.getClass();
                        UpdateScheduler.start();
                    } else {
                        UpdateScheduler scheduler2 = UpdateScheduler.INSTANCE;
                        scheduler2.getClass();
                        Handler handler = UpdateScheduler.handler;
                        if (handler != null) {
                            handler.removeCallbacks(UpdateScheduler.tickRunnable);
                            UpdateScheduler.handler = null;
                        }
                    }
                }
            }
        }
    }

    public final void notifyWebViews() {
        boolean z = this.backgrounded;
        ArrayList arrayList = TrackerRegistry.INSTANCE.sessions;
        // Iteration goes through a read-only view, so this loop cannot change the shared sessions
        // list.
        for (Iterator iterator = Collections.unmodifiableCollection(arrayList).iterator(); iterator.hasNext();) {
            AdSession session = (AdSession) iterator.next();
            SessionPublisher publisher = session.publisher;
            // Sessions whose referenced view is gone are skipped, so no message goes to a released
            // WebView.
            if (((ViewReference) publisher.viewReference).get() != null) {
                String str = z ? "backgrounded" : "foregrounded";
                j_2.d(publisher.getWebView(), "setState", str);
            }
        }
    }
}
