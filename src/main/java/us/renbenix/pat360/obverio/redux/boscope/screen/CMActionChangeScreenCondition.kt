/*
 * Applies one screen-condition change to the current scope's rootHolder and, when asked, reruns
 * the photo display. execute matches the ScreenConditionAction subtype and writes its value: a
 * serial number, the rating/lock filter, an upload status, an uploader id, or a reset of the
 * upload filter to ALL. If refreshPhoto is true, it then runs CMActionShowPhoto to completion
 * through collectBlocking.
 */
package us.renbenix.pat360.obverio.redux.boscope.screen

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectBlocking

class CMActionChangeScreenCondition(private val action: ScreenConditionAction) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Covers all five subclasses of the sealed ScreenConditionAction, so a new subclass needs
        // its own branch here.
        when (action) {
            is ScreenConditionAction.SnChange -> {
                store.currentScope().rootHolder.setSerialNumber(action.sn)
                if (action.refreshPhoto) {
                    // Runs after the setter, so the refresh starts only once the new serial number
                    // is stored.
                    CMActionShowPhoto().collectBlocking()
                }
            }

            is ScreenConditionAction.PhotoRefresh -> {
                // A plain refresh also resets the upload filter to ALL and sets BriviMex to true,
                // whereas UploadStatusChange sets BriviMex back to false.
                store.currentScope().rootHolder.setPhotoUploadStatus(CMActionShowPhoto.UploadStatus.ALL)
                store.currentScope().rootHolder.setBriviMex(true)
                if (action.refreshPhoto) {
                    CMActionShowPhoto().collectBlocking()
                }
            }

            is ScreenConditionAction.FilterRatingOrLockChange -> {
                store.currentScope().rootHolder.setOnlyRatingOrLock(action.onlyRatingOrLock)
                if (action.refreshPhoto) {
                    CMActionShowPhoto().collectBlocking()
                }
            }

            is ScreenConditionAction.UploadStatusChange -> {
                store.currentScope().rootHolder.setPhotoUploadStatus(action.photoUploadStatus)
                store.currentScope().rootHolder.setBriviMex(false)
                if (action.refreshPhoto) {
                    CMActionShowPhoto().collectBlocking()
                }
            }

            is ScreenConditionAction.UploaderChange -> {
                store.currentScope().rootHolder.setUploaderUid(action.uid)
                if (action.refreshPhoto) {
                    CMActionShowPhoto().collectBlocking()
                }
            }
        }
        // Returns success in every branch, and the outcome of the photo refresh is not checked.
        return CMResult.success(Unit)
    }
}
