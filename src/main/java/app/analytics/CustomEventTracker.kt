/*
 * Sends the given LibEventData to the event collector under the fixed event name custom_action.
 */
package app.analytics

import analytics.PgCollect as EventCollector
import us.renbenix.libtracking.LibEventData

object CustomEventTracker {
    fun trackCustomEvent(customEvent: LibEventData) {
        EventCollector.trackEvent("custom_action",customEvent)
    }
}
