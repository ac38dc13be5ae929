/*
 * Immutable state bundling filter settings, the photo list, three counts, time-group rows and
 * checked Int ids; all fields are val, so a change needs a new instance.
 */
package us.renbenix.lib.ptp.camera

data class CameraPhotosViewState(
        val filterImported : Boolean = true,
        val filterType : Int = 1,
        val shownPhotos: List<LibCameraPhoto> = emptyList(),
        val allPhotoCount: Int = 0,
        val notImportedPhotoCount: Int = 0,
        val importedPhotoCount: Int = 0,
        val dateTimeList: List<LibPhotoDateTimeGroup> = emptyList(),
        val checkedTimeGroupKey: Long? = null,
        val allCheckedPhotos : Set<Int> = setOf()
)
