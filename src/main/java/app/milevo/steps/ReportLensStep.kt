/*
 * Reports the photo's lens by handing its metadata and file name to CMActionReportLens, which is
 * run through collectBlocking.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import milevo.MetadataPhoto
import us.renbenix.pat360.obverio.aimport.CMActionReportLens
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * 上报镜头型号
 *
 * 需要 MetaDataPhoto 以获取元数据，photo以获取name
 */
class ReportLensStep : PhotoProcessor<MetadataPhoto>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: MetadataPhoto) {
        val metadata = importablePhoto.metadata
        // No ProcessEvent is emitted, so the step's only effect is this action.
        collectBlocking(CMActionReportLens(metadata, importablePhoto.name))
    }
}
