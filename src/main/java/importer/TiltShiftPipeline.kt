package importer

import app.image.ImportSource
import app.importable.PhotoItem
import app.importable.defaultTagProvider
import app.importer.CameraPhotoImporter
import app.importer.attachCaptureMonitor
import app.milevo.steps.CameraObjectInfo
import app.photo2.Photo
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.lib.ptp.api.AbsDeviceManager

/**
 * Imports the object handles a camera sends while shooting, one at a time as they arrive, through
 * the camera import chain of [CameraPhotoImporter]. The order's rating filter setting is read for
 * each handle; each result is shown as the current captured photo.
 */
class TiltShiftPipeline(
    private val device: AbsDeviceManager,
    private val handles: Flow<Int>
) : ImportSource<PhotoItem> {

    override val workSpaceParams: () -> WorkSpaceParams
        get() = defaultTagProvider

    override fun getImportFlow(
        beforeInsertProcessor: List<PhotoProcessor<in PhotoItem>>,
        afterInsertProcessor: List<PhotoProcessor<in PhotoItem>>,
        getWorkSpaceParams: () -> WorkSpaceParams
    ): Flow<ImportResult> {
        return handles.flatMapConcat { handle ->
            CameraPhotoImporter(
                listOf(PhotoItem.factory(handle)),
                device,
                CMStore.currentScope().persistence.filterRatingState.isEnabled,
                false,
                getWorkSpaceParams
            ).getImportFlow(beforeInsertProcessor, afterInsertProcessor, getWorkSpaceParams)
        }.attachCaptureMonitor()
    }
}

/**
 * The camera object handle of a photo imported from a camera.
 */
fun Photo.handle(): Int = (this as CameraObjectInfo).objectHandle
