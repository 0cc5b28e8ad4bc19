/*
 * Process-wide singleton holding two shared raw lists; ForegroundStateTracker reads sessions as
 * AdSession entries.
 */
package app.webview.tracking;

import java.util.ArrayList;

public final class TrackerRegistry {

    public static final TrackerRegistry INSTANCE = new TrackerRegistry();

    public final ArrayList sessions = new ArrayList();
    public final ArrayList observers = new ArrayList();
}
