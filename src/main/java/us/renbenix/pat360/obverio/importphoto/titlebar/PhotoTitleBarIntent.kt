/*
 * Actions the title bar sends to PhotoTitleBarViewModel.dispatch, which handles each case.
 */
package us.renbenix.pat360.obverio.importphoto.titlebar

import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu

sealed class PhotoTitleBarIntent {
    class SourceSelected(val photoSource: CMImportPhotoSource) : PhotoTitleBarIntent()
    class MenuToggled(val menu: CMImportTitleBarExpandMenu) : PhotoTitleBarIntent()
    class AlbumSelected(val selectedAlbum: String) : PhotoTitleBarIntent()
    class TypeSelected : PhotoTitleBarIntent() {
        /**
         * Must be assigned before dispatch, since reading an unset lateinit property throws.
         */
        lateinit var photoType: CMImportPhotoTypeEnum
    }
}
