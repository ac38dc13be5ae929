package analytics.edit

import os.TrackingSink
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * Each event carries the uid read at call time, or null when no user is logged in.
 */
object EditFuncTracker {
    fun trackSubElementShown(subElement: LibEditFuncSubElement) {
        TrackingSink.trackSubElementShown(subElement, CMStore.userState.login.currentUser?.uid)
    }

    fun trackSubElementClicked(subElement: LibEditFuncSubElement) {
        TrackingSink.trackSubElementClicked(subElement, CMStore.userState.login.currentUser?.uid)
    }

    fun trackSubElementCompleted(subElement: LibEditFuncSubElement) {
        TrackingSink.trackSubElementCompleted(subElement, CMStore.userState.login.currentUser?.uid)
    }
}
