/*
 * Sends a usage report for the logged-in user's uid, which is null when nobody is logged in,
 * together with the current scope's orderId. Each method makes a different tracker call.
 */
package app.camera.actions

import analytics.album.AlbumUseTracker
import us.renbenix.pat360.obverio.redux.CMStore

object CameraActions {

    fun applyFocus() {
        val user = CMStore.userState.login.currentUser
        AlbumUseTracker.reportConnect(user?.uid, CMStore.currentScope().orderId)
    }

    fun applyExposure() {
        val user = CMStore.userState.login.currentUser
        AlbumUseTracker.reportGetReason(user?.uid, CMStore.currentScope().orderId)
    }

    fun applyWhiteBalance() {
        val user = CMStore.userState.login.currentUser
        AlbumUseTracker.reportUpload(user?.uid, CMStore.currentScope().orderId)
    }
}
