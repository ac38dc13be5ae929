/*
 * Imports photos from the retoucher gallery through a chain whose only built-in step is
 * PhotoRecordSaver, with caller-supplied processors placed around it. No progress monitor is
 * attached here, so the returned flow does not touch photoSync counters.
 */
package app.importer

import app.image.ImportSource
import app.importable.defaultTagProvider
import app.photo2.ImportablePhotoFactory
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import app.milevo.steps.PhotoRecordSaver
import com.valravia.featureimportphoto.factory.MileVoFlowFactory
import com.valravia.featureimportphoto.factory.PhotoProcessorChain
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMImportableRetoucherGalleryPhoto

/**
 * Takes only the photo list. Work space defaults come from defaultTagProvider instead of a
 * constructor argument, and the caller passes progress behavior through no flag.
 */
class RetoucherPhotoImporter(
    private val photos: List<ImportablePhotoFactory<CMImportableRetoucherGalleryPhoto>>
) : ImportSource<CMImportableRetoucherGalleryPhoto> {

    override fun getImportFlow(
        beforeInsertProcessor: List<PhotoProcessor<in CMImportableRetoucherGalleryPhoto>>,
        afterInsertProcessor: List<PhotoProcessor<in CMImportableRetoucherGalleryPhoto>>,
        getWorkSpaceParams: () -> WorkSpaceParams
    ): Flow<ImportResult> {
        // beforeInsertProcessor runs first in list order, then PhotoRecordSaver, then
        // afterInsertProcessor in list order. With empty lists, only the record is saved.
        val factory = MileVoFlowFactory(
            photoProcessorChain = PhotoProcessorChain.Builder<CMImportableRetoucherGalleryPhoto>()
                .addProcessors(beforeInsertProcessor)
                .addProcessor(PhotoRecordSaver())
                .addProcessors(afterInsertProcessor)
                .build(),
            importablePhotoList = photos,
            workSpaceParamsSupplier = getWorkSpaceParams
        )
        // The factory's flow is returned directly. If counters or publication state are needed,
        // the caller can wrap the flow with attachImportMonitor or attachCaptureMonitor.
        return factory.buildProcessorFlow()
    }

    /**
     * The getter returns defaultTagProvider, which reads the current scope on every call.
     */
    override val workSpaceParams: () -> WorkSpaceParams
        get() = defaultTagProvider
}
