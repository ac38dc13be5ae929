/*
 * Reads the camera body serial number from the photo's EXIF metadata, keeps it on the photo as
 * sydeRel and dispatches an insert-camera-info action to CMStore with it.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import com.drew.metadata.exif.ExifSubIFDDirectory
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionInsertCameraInfo

/**
 * 获取机位号步骤
 *
 * 需要元数据，
 * 需要能重新赋值机位号
 */
class CameraInfoStep : PhotoProcessor<PhotoMetadataSource>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: PhotoMetadataSource) {
        // Metadata must be loaded by an earlier step, or this step aborts with an exception.
        val metadata = importablePhoto.metadata ?: throw Exception("读取机位号前必须先获取元数据")
        // 42033 为 EXIF 机身序列号标签
        val sydeRel = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)?.getString(ExifSubIFDDirectory.TAG_BODY_SERIAL_NUMBER) ?: ""
        // A missing EXIF directory or tag yields an empty string, so the dispatch below still
        // runs.
        importablePhoto.sydeRel = sydeRel
        CMActionInsertCameraInfo(importablePhoto.sydeRel!!).execute(CMStore)
    }
}
