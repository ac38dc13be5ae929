package app.milevo.steps

import app.importable.PhotoItem
import app.photo2.PhotoProcessor
import app.storage.uniqueFileName
import kotlinx.coroutines.flow.FlowCollector
import okio.buffer
import okio.sink
import okio.source
import process.ProcessEvent
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.pat360.basemodule.app.CMContext
import java.io.File

/**
 * 将相机下载的照片移入用户原图目录，并生成唯一文件名
 *
 * A photo that is already stored (a duplicate) keeps the stored file: its download is deleted.
 * Either way the camera is told that the object has been received.
 */
class LocalMileVoStep(private val camera: AbsDeviceManager) : PhotoProcessor<PhotoItem>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: PhotoItem) {
        val downloaded = File(photo.sourceKey)
        if (photo.photo != null) {
            downloaded.delete()
        } else {
            val userOrgPath = CMContext.getOrgPath(photo.workSpaceParams.orderId, photo.workSpaceParams.source)
            File(userOrgPath).mkdirs()
            // The name is replaced before the destination path is built, so the stored name
            // always matches the file.
            photo.name = uniqueFileName(userOrgPath, photo.name)
            val destFile = File("${userOrgPath}/${photo.name}")
            if (!downloaded.renameTo(destFile)) {
                downloaded.source().buffer().use { source ->
                    destFile.sink().buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }
                downloaded.delete()
            }
            photo.sourceKey = destFile.absolutePath
        }
        camera.onHandleReceived(RemoteObjectHandler(photo.objectHandle, photo.remoteInfo?.format ?: 0, photo.name))
    }
}
