package ads

import base.ActivityReference

/** The activity on screen, for ad code that needs one to show a full-screen ad. */
object AdActivityTracker {
    @JvmStatic
    var current: ActivityReference? = null
}
