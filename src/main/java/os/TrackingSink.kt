package os

import app.analytics.CustomEventTracker
import us.renbenix.libtracking.LibEventData
import us.renbenix.libtracking.custom.LibCustomElement
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncAction
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement

/**
 * Edit-function events: the EDIT_FUNC_ACTION element with the function as sub element and the
 * action (show, click, confirm).
 */
object TrackingSink {
    fun trackSubElementShown(subElement: LibEditFuncSubElement, uid: String?) =
        report(subElement, LibEditFuncAction.SHOW, uid)

    fun trackSubElementClicked(subElement: LibEditFuncSubElement, uid: String?) =
        report(subElement, LibEditFuncAction.CLICK, uid)

    fun trackSubElementCompleted(subElement: LibEditFuncSubElement, uid: String?) =
        report(subElement, LibEditFuncAction.CONFIRM, uid)

    private fun report(subElement: LibEditFuncSubElement, action: LibEditFuncAction, uid: String?) {
        CustomEventTracker.trackCustomEvent(
            LibEventData(
                elementId = LibCustomElement.EDIT_FUNC_ACTION.elementId,
                subElementId = subElement.id,
                userId = uid,
                action = action.id
            )
        )
    }
}
