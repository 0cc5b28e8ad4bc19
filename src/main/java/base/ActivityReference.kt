package base

import android.app.Activity
import java.lang.ref.WeakReference

/** A weak hold on an activity, so a tracker does not keep a finished screen alive. */
class ActivityReference(activity: Activity) : WeakReference<Activity>(activity)
