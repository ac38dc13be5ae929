/*
 * Builds the import flow for photos read from a connected camera device. getImportFlow puts the
 * camera manager into a processor chain and passes that chain, the photo list and the caller's
 * work space supplier to MileVoFlowFactory. When requested, it wraps the resulting flow with
 * attachImportMonitor, sized to the photo count. The workSpaceParams property exposes the default
 * supplier given at construction, which is separate from the supplier passed to getImportFlow.
 */
package app.importer

import app.image.ImportSource
import app.importable.PhotoItem
import app.photo2.ImportablePhotoFactory
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import app.milevo.steps.FentaRioStep
import app.milevo.steps.CameraIdHandlerStep
import app.milevo.steps.CameraInfoStep
import app.milevo.steps.CameraMileVoStep
import app.milevo.steps.DuplicateCheckStep
import app.milevo.steps.DuplicatePhotoMerger
import app.milevo.steps.FilterStep
import app.milevo.steps.HiddenPhotoFilter
import app.milevo.steps.HifFormatFilter
import app.milevo.steps.LocalMileVoStep
import app.milevo.steps.ManualImportMarkStep
import app.milevo.steps.PhotoDuplicateImporter
import app.milevo.steps.PhotoInserter
import app.milevo.steps.RatingFilterCollector
import app.milevo.steps.RatingLockStep
import app.milevo.steps.RemotePhotoInfoLoader
import com.valravia.featureimportphoto.factory.MileVoFlowFactory
import com.valravia.featureimportphoto.factory.PhotoProcessorChain
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import milevo.DateTakenImporter
import milevo.DimensionImporter
import milevo.RatingImporter
import us.renbenix.lib.ptp.api.AbsDeviceManager

/**
 * All five values are fixed at construction. photos serves as the chain's input list and, when
 * shouldNotifyProgress is true, as the total given to the monitor. The total is therefore the list
 * size, not the number of photos that get through the filter steps.
 */
class CameraPhotoImporter(
    private val photos: List<ImportablePhotoFactory<PhotoItem>>,
    private val camera: AbsDeviceManager,
    private val onlyRatingOrLocked: Boolean,
    private val shouldNotifyProgress: Boolean,
    private val getDefaultWorkSpaceParams: () -> WorkSpaceParams
) : ImportSource<PhotoItem> {

    /**
     * Each call creates a new factory and new step instances, so flows returned by separate calls
     * share no step objects, only the camera instance.
     */
    override fun getImportFlow(
        beforeInsertProcessor: List<PhotoProcessor<in PhotoItem>>,
        afterInsertProcessor: List<PhotoProcessor<in PhotoItem>>,
        getWorkSpaceParams: () -> WorkSpaceParams
    ): Flow<ImportResult> {
        // The same camera instance feeds RemotePhotoInfoLoader, CameraMileVoStep and
        // LocalMileVoStep. RemotePhotoInfoLoader runs first. Unlike the local importer, this
        // chain has no metadata, file type, file size or copy step. It adds rating filtering,
        // rating lock and camera id handling before the duplicate check. onlyRatingOrLocked is
        // handed to RatingFilterCollector as a lambda, which returns the value fixed at
        // construction.
        val factory = MileVoFlowFactory(
            photoProcessorChain = PhotoProcessorChain.Builder<PhotoItem>()
                .addProcessor(RemotePhotoInfoLoader(camera))
                .addProcessor(HifFormatFilter())
                .addProcessor(CameraMileVoStep(camera))
                .addProcessor(DateTakenImporter())
                .addProcessor(CameraInfoStep())
                .addProcessor(PhotoDuplicateImporter(DuplicatePhotoMerger()))
                .addProcessor(LocalMileVoStep(camera))
                .addProcessor(DimensionImporter())
                .addProcessor(RatingImporter())
                .addProcessor(RatingFilterCollector(HiddenPhotoFilter()) { onlyRatingOrLocked })
                .addProcessor(RatingLockStep())
                .addProcessor(CameraIdHandlerStep())
                .addProcessor(DuplicateCheckStep())
                .addProcessor(FilterStep())
                .addProcessor(PhotoInserter())
                .addProcessor(FentaRioStep())
                .addProcessor(ManualImportMarkStep(true))
                .build(),
            importablePhotoList = photos,
            workSpaceParamsSupplier = getWorkSpaceParams
        )

        // Wrapping this flow below adds only onStart and onEach stages, which pass every result
        // through unchanged.
        val importFlow = factory.buildProcessorFlow()

        // With shouldNotifyProgress true, a list of 12 photos gives startImport(12) before the
        // first result. With false, the factory flow is returned as is and photoSync counters are
        // not touched.
        return if (shouldNotifyProgress) {
            importFlow.attachImportMonitor(photos.size)
        } else {
            importFlow
        }
    }

    /**
     * Returns the stored lambda itself rather than a computed value, so each caller invokes the
     * default supplier at its own time.
     */
    override val workSpaceParams: () -> WorkSpaceParams
        get() = getDefaultWorkSpaceParams
}
