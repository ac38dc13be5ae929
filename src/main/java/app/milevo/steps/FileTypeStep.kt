/*
 * Sets the target's file type from its name: RAW when FileTimeUtils recognises a raw file, and JPG
 * for any other name, passed as the enum's numeric value.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import app.util.FileTimeUtils
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 图片格式处理步骤
 */
class FileTypeStep : PhotoProcessor<FileTypeTarget>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: FileTypeTarget) {
        importablePhoto.updateFileType(
            if (FileTimeUtils.isRawFile(importablePhoto.name)) CMPhoto.FileType.RAW.value else CMPhoto.FileType.JPG.value
        )
    }
}
