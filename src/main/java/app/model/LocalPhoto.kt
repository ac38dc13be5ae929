/*
 * Describes one local photo and turns it into an importable photo for a workspace; every field
 * defaults to empty, zero or false.
 */
package app.model

import app.importable.CMImportableLocalPhoto
import app.photo2.ImportablePhotoFactory
import app.photo2.WorkSpaceParams

class LocalPhoto(
    val path: String = "",
    val name: String = "",
    private val time: Long = 0,
    val id: Long = 0,
    val size: Long = 0,
    private val bucketName: String = "",
    private var isChecked: Boolean = false
) : ImportablePhotoFactory<CMImportableLocalPhoto> {

    /**
     * Only name and path are passed on, with the given workspace parameters; time, id, size,
     * bucket name and checked state are not used.
     */
    override fun toImportablePhoto(workSpaceParams: WorkSpaceParams): CMImportableLocalPhoto {
        return CMImportableLocalPhoto(name, path, workSpaceParams = workSpaceParams)
    }
}
