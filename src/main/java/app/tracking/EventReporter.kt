/*
 * Forwards each named event and its data to the aliased event collector.
 */
package app.tracking

import analytics.PgCollect as EventCollector
import us.renbenix.libtracking.LibEventData

object EventReporter {
    fun report(event: String, data: LibEventData) {
        EventCollector.trackEvent(event, data)
    }
}
