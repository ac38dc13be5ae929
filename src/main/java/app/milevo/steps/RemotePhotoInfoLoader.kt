package app.milevo.steps

import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import app.photo2.PhotoProcessor
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 从相机读取照片信息
 */
class RemotePhotoInfoLoader(private val camera: AbsDeviceManager) :
    PhotoProcessor<CameraObjectInfo>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: CameraObjectInfo) {
        // Throws if the camera returns no info or the info has no name.
        val objectInfo = camera.getObjectInfo(importablePhoto.objectHandle, true)!!
        importablePhoto.sydeRel2 = camera.getDeviceInfo().serialNumber
        importablePhoto.remoteInfo = objectInfo

        importablePhoto.let {
            val info = it.remoteInfo!!
            it.name = info.name!!
            it.tokenTime = info.dateCreated
            it.formatCode = info.compressedSize
            // Any nonzero protection status marks the photo as selected.
            it.selected = info.protectionStatus != 0
            it.objectSize = if (info.format == 14337) CMPhoto.FileType.JPG.value else CMPhoto.FileType.RAW.value
        }

    }
}
