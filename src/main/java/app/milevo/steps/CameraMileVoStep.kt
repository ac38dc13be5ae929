package app.milevo.steps

import app.image.ImageUtils
import app.importable.PhotoItem
import app.photo2.PhotoProcessor
import kotlinx.coroutines.flow.FlowCollector
import process.ProcessEvent
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.pat360.basemodule.app.Config
import java.io.File

/**
 * 从相机下载照片到临时目录，并读取元数据
 *
 * Needs the object info read by RemotePhotoInfoLoader. The later steps read the metadata; the file
 * stays in the temp folder until LocalMileVoStep moves it.
 */
class CameraMileVoStep(private val camera: AbsDeviceManager) : PhotoProcessor<PhotoItem>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: PhotoItem) {
        val tempDir = File(Config.TEMP_PATH)
        tempDir.mkdirs()
        val dest = File(tempDir, "${photo.objectHandle}_${photo.name}").absolutePath
        if (!camera.downloadObject(photo.objectHandle, dest)) {
            throw Exception("从相机下载照片失败：${photo.name}")
        }
        photo.sourceKey = dest
        photo.metadata = ImageUtils.readMetadata(dest)
    }
}
