package albumdata

import us.renbenix.systemalbum.LibPhoneAlbumStorageType

/**
 * The header the phone album menu shows over one storage type's buckets. ALL (its one "" bucket holds
 * every photo) has none, so the menu lists it without a header.
 */
fun storageTypeTitle(type: LibPhoneAlbumStorageType): String = when (type) {
    LibPhoneAlbumStorageType.EXTERNAL -> "外部存储"
    LibPhoneAlbumStorageType.INTERNAL -> "内部存储"
    LibPhoneAlbumStorageType.ALL -> ""
}
