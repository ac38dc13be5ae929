/*
 * Gives each storage type a display label, with an empty label for ALL. Because the when is
 * exhaustive, adding a storage type means adding a branch here.
 */
package album.system

import us.renbenix.systemalbum.LibPhoneAlbumStorageType

fun LibPhoneAlbumStorageType.storageTypeName(): String {
    return when (this) {
        LibPhoneAlbumStorageType.EXTERNAL -> "读卡器照片"
        LibPhoneAlbumStorageType.INTERNAL -> "手机照片"
        LibPhoneAlbumStorageType.ALL -> ""
    }
}
