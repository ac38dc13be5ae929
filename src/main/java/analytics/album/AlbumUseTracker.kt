/*
 * Reports album-use analytics events: each public method picks one album-use action and passes it,
 * with the user and content ids, to a shared helper that sends one custom event.
 */
package analytics.album

import app.analytics.CustomEventTracker
import us.renbenix.libtracking.LibEventData
import us.renbenix.libtracking.custom.LibCustomElement
import us.renbenix.libtracking.custom.albumuse.LibAlbumUseAction

object AlbumUseTracker {
    /**
     * Every event gets the album-use element id and the action's id. A null uid or contentId is
     * passed through as null.
     */
    private fun reportAlbumUse(action: LibAlbumUseAction, uid: String?, contentId: String?) {
        CustomEventTracker.trackCustomEvent(
            LibEventData(
                elementId = LibCustomElement.ALBUM_USE.elementId,
                userId = uid,
                action = action.id,
                contentId = contentId
            )
        )
    }

    fun reportConnect(uid: String?, contentId: String?) {
        reportAlbumUse(LibAlbumUseAction.CONNECT, uid, contentId)
    }

    fun reportGetReason(uid: String?, contentId: String?) {
        reportAlbumUse(LibAlbumUseAction.GET_REASON, uid, contentId)
    }

    fun reportUpload(uid: String?, contentId: String?) {
        reportAlbumUse(LibAlbumUseAction.UPLOAD, uid, contentId)
    }
}
