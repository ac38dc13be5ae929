/*
 * Holds one immutable snapshot of the photo-album screen: the checked photos keyed by id, the list
 * on show, every photo grouped first by storage type and then by bucket name, and which storage
 * type and bucket are current.
 */
package app.album

import us.renbenix.systemalbum.LibPhoneAlbumStorageType

data class PhoneAlbumViewState(val checkedPhoto: Map<Long, PhoneAlbumVo> = mapOf(),
                               val list: List<PhoneAlbumVo> = mutableListOf(),
                               val allPhotosMap: Map<LibPhoneAlbumStorageType, Map<String, List<PhoneAlbumVo>>> = mapOf(),
                               val curStorageType: LibPhoneAlbumStorageType = LibPhoneAlbumStorageType.INTERNAL,
                               val curBucket: String = "") {
    override fun toString(): String {
        return "CMPhoneAlbumViewState(checkedPhoto=$checkedPhoto, list=$list, allPhotosMap=$allPhotosMap, " +
                "curStorageType=$curStorageType, curBucket=$curBucket)"
    }
}
