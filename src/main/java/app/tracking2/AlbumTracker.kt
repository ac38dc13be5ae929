/*
 * Sends album analytics events. Each public method picks a LibAlbumAction and passes it with the
 * user and content ids to reportAction, which wraps them in a LibEventData tagged with the
 * album-action element id and hands it to CustomEventTracker.
 */
package app.tracking2

import app.analytics.CustomEventTracker
import us.renbenix.libtracking.LibEventData
import us.renbenix.libtracking.custom.LibCustomElement
import us.renbenix.libtracking.custom.albumacion.LibAlbumAction

object AlbumTracker {

    /**
     * Every album event carries the same element id; only the action id differs between them.
     */
    private fun reportAction(
        action: LibAlbumAction,
        uid: String,
        contentId: String
    ) {
        CustomEventTracker.trackCustomEvent(
            LibEventData(
                elementId = LibCustomElement.ALBUM_ACTION.elementId,
                userId = uid,
                contentId = contentId,
                action = action.id
            )
        )
    }

    fun trackAlbumShow(uid: String, contentId: String) =
        reportAction(LibAlbumAction.SHOW, uid, contentId)

    fun trackAlbumUpgrade(uid: String, contentId: String) =
        reportAction(LibAlbumAction.UPGRADE, uid, contentId)
}
