/*
 * Reports element clicks as base_action events through the analytics collector, tagging each with
 * the element id and the user id, which may be null.
 */
package app.tracking.action

import analytics.PgCollect as EventCollector
import us.renbenix.libtracking.LibEventData
import us.renbenix.libtracking.base.LibBaseElement

object BaseActionTracker {

    /**
     * 根据元素 id、和元素所关联的用户 id，封装成 [LibEventData]，进行上报
     */
    fun trackClick(element: LibBaseElement, uid: String?) {
        EventCollector.trackEvent(
            "base_action",
            LibEventData(
                elementId = element.id,
                userId = uid,
                action = "click"
            )
        )
    }
}
