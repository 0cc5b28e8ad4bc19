package app.appevents

import android.os.Bundle
import app.filter.EventFilter
import app.instrument.CrashGuard
import com.facebook.appevents.e_2
import com.facebook.internal.v_2
import org.json.JSONArray

/**
 * Builds and serializes [Bundle] objects for app events
 */
object AppEventsBundleBuilder {
    /**
     * Builds a [Bundle] batch event
     *
     * @param eventType             the event type
     * @param applicationId         the Facebook app ID
     * @param appEvents             the list of app events to be included
     * @return a [Bundle] containing the batch event.
     */
    @JvmStatic
    fun buildEventBundle(
        eventType: AppEventType,
        applicationId: String,
        appEvents: List<e_2>
    ): Bundle? {
        // Once a crash is recorded for this object, every call returns null.
        if (CrashGuard.isCrashing(AppEventsBundleBuilder::class.java)) {
            return null
        }
        try {
            val bundle = Bundle()
            bundle.putString("event", eventType.eventName)
            bundle.putString("app_id", applicationId)
            // Only custom events carry a payload; other types hold just event and app_id.
            if (AppEventType.CUSTOM_APP_EVENTS == eventType) {
                val eventItems = getCustomEventsJson(applicationId, appEvents)
                // An empty array means no event passed the filters, so no bundle is built. A null
                // result makes !! throw, and the catch below returns null.
                if (eventItems!!.length() == 0) {
                    return null
                }
                bundle.putString("custom_events", eventItems.toString())
            }
            return bundle
        } catch (e: Throwable) {
            CrashGuard.handle(AppEventsBundleBuilder::class.java, e)
        }
        return null
    }

    /**
     * An event whose flag is not set is always sent.
     * A flagged event is only sent when the fetched app settings enable it.
     */
    private fun getCustomEventsJson(applicationId: String, appEvents: List<e_2>): JSONArray? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        try {
            val eventsJsonArray = JSONArray()
            // filterEvents works on a mutable copy, so appEvents is left unchanged.
            val filterList = appEvents.toMutableList()
            EventFilter.filterEvents(filterList)
            // Stays false when the settings are missing or their fetch fails, which drops every
            // event whose c is true.
            var restrictiveParamFilterEnabled = false
            if (!CrashGuard.isCrashing(this)) {
                try {
                    val fetchedSettings = v_2.k(applicationId, false)
                    if (null != fetchedSettings) {
                        restrictiveParamFilterEnabled =
                            fetchedSettings.a
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(this, e)
                }
            }
            for (event in filterList) {
                // Same as !event.c || restrictiveParamFilterEnabled.
                if (!event.c || event.c && restrictiveParamFilterEnabled) {
                    eventsJsonArray.put(event.a)
                }
            }
            return eventsJsonArray
        } catch (e: Throwable) {
            CrashGuard.handle(this, e)
        }
        return null
    }
}
