/*
 * Builds the import flow for photos from local storage. getImportFlow assembles a fixed processor
 * chain and hands it, with the local photo list and the caller's work space supplier, to
 * MileVoFlowFactory. When progress notification is requested, it wraps the resulting flow with
 * attachImportMonitor. The workSpaceParams property exposes the default supplier given at
 * construction, while getImportFlow uses the supplier it receives as an argument.
 */
package app.importer

import app.image.ImportSource
import app.importable.CMImportableLocalPhoto
import app.importable.defaultTagProvider
import app.photo2.ImportablePhotoFactory
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import app.milevo.steps.FentaRioStep
import app.milevo.steps.CameraInfoStep
import app.milevo.steps.DuplicateCheckStep
import app.milevo.steps.DuplicatePhotoMerger
import app.milevo.steps.FileTypeStep
import app.milevo.steps.FilterStep
import app.milevo.steps.HifFormatFilter
import app.milevo.steps.ManualImportMarkStep
import app.milevo.steps.PhotoDuplicateImporter
import app.milevo.steps.PhotoFileCopier
import app.milevo.steps.PhotoInserter
import com.valravia.featureimportphoto.factory.MileVoFlowFactory
import com.valravia.featureimportphoto.factory.PhotoProcessorChain
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import milevo.DateTakenImporter
import milevo.DimensionImporter
import milevo.FileSizeImporter
import milevo.MetadataImporter
import milevo.RatingImporter

/**
 * getDefaultWorkSpaceParams defaults to defaultTagProvider, which reads the current scope on
 * every call.
 */
class LocalPhotoImporter(
    private val localPhotos: List<ImportablePhotoFactory<CMImportableLocalPhoto>>,
    private val isProgressNotificationNeeded: Boolean,
    private val getDefaultWorkSpaceParams: () -> WorkSpaceParams = defaultTagProvider
) : ImportSource<CMImportableLocalPhoto> {

    /**
     * Each call creates a new factory and new step instances. Because photos are counted before
     * any step runs, the monitor total is the full list size even if some photos are later
     * filtered out or rejected as duplicates.
     */
    override fun getImportFlow(
        beforeInsertProcessor: List<PhotoProcessor<in CMImportableLocalPhoto>>,
        afterInsertProcessor: List<PhotoProcessor<in CMImportableLocalPhoto>>,
        getWorkSpaceParams: () -> WorkSpaceParams
    ): Flow<ImportResult> {
        // The chain is fixed, and each step runs on every photo in localPhotos. The duplicate
        // merge and duplicate check come before PhotoFileCopier. Dimension and filter steps come
        // after the copy. Only FentaRioStep and ManualImportMarkStep run after PhotoInserter.
        val factory = MileVoFlowFactory(
            photoProcessorChain = PhotoProcessorChain.Builder<CMImportableLocalPhoto>()
                .addProcessor(HifFormatFilter())
                .addProcessor(MetadataImporter())
                .addProcessor(FileTypeStep())
                .addProcessor(CameraInfoStep())
                .addProcessor(RatingImporter())
                .addProcessor(FileSizeImporter())
                .addProcessor(DateTakenImporter())
                .addProcessor(PhotoDuplicateImporter(DuplicatePhotoMerger()))
                .addProcessor(DuplicateCheckStep())
                .addProcessor(PhotoFileCopier())
                .addProcessor(DimensionImporter())
                .addProcessor(FilterStep())
                .addProcessor(PhotoInserter())
                .addProcessor(FentaRioStep())
                .addProcessor(ManualImportMarkStep(true))
                .build(),
            importablePhotoList = localPhotos,
            workSpaceParamsSupplier = getWorkSpaceParams
        )
        // The flow is taken from the factory. The optional monitor below only adds onStart and
        // onEach stages, so it does not change which results are emitted.
        val importFlow = factory.buildProcessorFlow()

        // For a list of 5 local photos with isProgressNotificationNeeded true, startImport(5) runs
        // before the first result. With false, photoSync counters stay untouched.
        return if (isProgressNotificationNeeded) {
            importFlow.attachImportMonitor(localPhotos.size)
        } else {
            importFlow
        }
    }

    /**
     * Hands out the lambda, not its result, so the scope lookup in defaultTagProvider happens each
     * time a caller invokes it.
     */
    override val workSpaceParams: () -> WorkSpaceParams
        get() = getDefaultWorkSpaceParams
}
