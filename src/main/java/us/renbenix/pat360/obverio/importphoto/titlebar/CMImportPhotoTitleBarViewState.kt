/*
 * Holds the immutable title-bar state that PhotoTitleBarViewModel publishes; every change is made
 * by copying it with new field values.
 */
package us.renbenix.pat360.obverio.importphoto.titlebar

import album.system.AlbumPhoto
import app.album.PhoneAlbumVo
import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu
import unnamed.PhotoSourceItem
import us.renbenix.systemalbum.LibPhoneAlbumStorageType

data class CMImportPhotoTitleBarViewState(
    val checkedPhotoSource: CMImportPhotoSource? = null,
    val expandMenu: CMImportTitleBarExpandMenu = CMImportTitleBarExpandMenu.IDLE,
    val photoSourcesList: List<PhotoSourceItem> = listOf(),
    val phoneAlbumMap: Map<String, PhoneAlbumVo> = mapOf(),
    val phoneAlbum: Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>> = mapOf(),
    val curStorageType: LibPhoneAlbumStorageType = LibPhoneAlbumStorageType.ALL,
    val curBucket: String = "手机图库",
    val checkedPhotoType: CMImportPhotoTypeEnum = CMImportPhotoTypeEnum.ALL
)
