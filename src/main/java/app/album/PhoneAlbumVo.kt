/*
 * Describes one photo found on the device, which can serve both as an import item and as a factory
 * for a local importable photo.
 */
package app.album

import app.photo2.ImportablePhotoFactory
import app.photo2.WorkSpaceParams
import app.importable.CMImportableLocalPhoto
import importer.ImportItem

data class PhoneAlbumVo(
        override val name: String,
        override val previewPath: String,
        override val path: String,
        private val time: Long,
        val id: Long,
        private val size: Long,
        private val bucketName: String
) : ImportItem, ImportablePhotoFactory<CMImportableLocalPhoto> {
    /**
     * Only the name and path are passed on, while the time, id, size and bucket name stay on this
     * object.
     */
    override fun toImportablePhoto(workSpaceParams: WorkSpaceParams) = CMImportableLocalPhoto(
            name, path, workSpaceParams = workSpaceParams
    )

    override fun toString(): String {
        return "CMPhoneAlbumVo(name=$name, previewPath=$previewPath, path=$path, time=$time, id=$id, " +
                "size=$size, bucketName=$bucketName)"
    }

}
