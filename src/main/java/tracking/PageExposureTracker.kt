/*
 * Reports a page element becoming visible as a page_action event.
 */
package tracking

import analytics.PgCollect as EventCollector
import us.renbenix.libtracking.LibEventData
import us.renbenix.libtracking.page.LibPageElement

object PageExposureTracker {

    fun trackShow(element: LibPageElement, uid: String?) {
        // Only the element id, the possibly null uid and the "show" action are filled; other
        // fields stay null.
        EventCollector.trackEvent(
            "page_action", LibEventData(
                element.id,
                null,
                uid,
                null,
                null,
                "show"
            )
        )
    }
}
