package app.tracking.element

import app.tracking.action.BaseActionTracker
import us.renbenix.libtracking.base.LibBaseElement
import us.renbenix.pat360.obverio.redux.CMStore

object ElementTracker {

    /**
     * 上报元素的点击事件
     * @param element 被点击的元素
     */
    fun reportElementClick(element: LibBaseElement) {
        // uid is null when no user is logged in; the click is still reported.
        BaseActionTracker.trackClick(
            element,
            CMStore.userState.login.currentUser?.uid
        )
    }
}
