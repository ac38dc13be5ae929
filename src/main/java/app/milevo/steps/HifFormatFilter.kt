package app.milevo.steps

import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import milevo.MetadataPhoto
import app.photo2.PhotoProcessor
import java.io.File
import us.renbenix.pat360.obverio.aimport.importer.FilteredHifException
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * HIF/HEIF格式过滤，遇到此类文件时抛出 FilteredHifException
 */
class HifFormatFilter : PhotoProcessor<MetadataPhoto>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: MetadataPhoto) {
        // The extension is the text after the last dot. A name without a dot gives an empty string
        // and passes.
        val suffix = File(importablePhoto.name).extension
        if (suffix.equals("heif", true) || suffix.equals("heic", true) || suffix.equals("hif", true)) {
            // The listener is notified before the throw, because the throw ends this photo's
            // processing.
            CMStore.currentScope().importActions().onHifFiltered()
            throw FilteredHifException(importablePhoto.name)
        }
    }
}
