/*
 * Copies the source file into the order's original-image folder under a name that is unique there,
 * and writes that name back onto the photo so later steps use the stored name.
 */
package app.milevo.steps

import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import okio.buffer
import okio.sink
import okio.source
import app.photo2.PhotoProcessor
import app.storage.uniqueFileName
import java.io.File
import us.renbenix.pat360.basemodule.app.CMContext

/**
 * 将照片文件复制到用户原图目录，并生成唯一文件名
 */
class PhotoFileCopier : PhotoProcessor<SourceKeyProvider>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: SourceKeyProvider) {
        val userOrgPath = CMContext.getOrgPath(importablePhoto.workSpaceParams.orderId, importablePhoto.workSpaceParams.source)
        val uniqueFileName = uniqueFileName(userOrgPath, importablePhoto.name)
        // The name is reassigned before dest is built, so the copy is written under the unique
        // name.
        importablePhoto.name = uniqueFileName
        // A null sourceKey throws here, after the photo's name has already been changed.
        val src = importablePhoto.sourceKey!!
        val dest = "${userOrgPath}/${importablePhoto.name}"
        val destFile = File(dest)
        File(src).source().buffer().use { source ->
            destFile.sink().buffer().use { sink ->
                sink.writeAll(source)
            }
        }
    }
}
