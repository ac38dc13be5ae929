/*
 * Builds the storage-full dialog with an HTML message and two button callbacks, each turning a
 * click into redux actions sent through collectBlocking. One click enters clearing, and the other
 * opens all photos.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import us.renbenix.cm.wdiget.v7.view.widget.CMWithCheckBoxDialogFragment
import us.renbenix.pat360.obverio.redux.action.home.CMActionEnterClear
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.collectBlocking

fun newStorageFullDialog(bothEnable: Boolean): CMWithCheckBoxDialogFragment =
    CMWithCheckBoxDialogFragment.newInstanceHtml(
        "",
        "手机储存空间不足，请及时清理废片或已经完成上传的直播相册。",
        if (bothEnable) "" else "",
        {
            onClearClick(it)
        },
        "",
        {
            onShowAllPhotosClick(it)
        }
    )

private fun onClearClick(closeDialog: Boolean) {
    collectBlocking(
        CMActionEnterClear()
    )
}

/**
 * Sends the show-photo action with id "-1" and upload status ALL first, and only then switches the
 * album mode to all photos.
 */
private fun onShowAllPhotosClick(closeDialog: Boolean) {
    collectBlocking(
        CMActionShowPhoto("-1", CMActionShowPhoto.UploadStatus.ALL)
    )
    // 切换到相册
    collectBlocking(
        CMActionSelectMode(CMAlbumMode.ALL_PHOTO)
    )
}
