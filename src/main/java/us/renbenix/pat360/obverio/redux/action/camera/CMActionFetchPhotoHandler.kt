/*
 * Lists object handles on one storage card of the connected camera. The persisted photo-length
 * setting decides which format codes to query: RAW asks the device manager for its id list, and
 * other modes use one fixed code. Handles for each code are appended in order. Any exception
 * during listing is logged, reported and returned as a failure.
 */
package us.renbenix.pat360.obverio.redux.action.camera

import reporting.ErrorReporter
import app.logging.AppLogger
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

/**
 * 获取相机中的文件句柄(handler)
 *
 * @param storageId 存储卡id
 */
class CMActionFetchPhotoHandler(private val storageId: Int) : CMAction<List<Int>>() {

    override suspend fun execute(store: CMStore): CMResult<List<Int>> {
        val deviceManager = RemoteDeviceManager.getDeviceManager()
        if (!deviceManager.isConnectWorking()) {
            return CMResult.toast("相机未连接")
        }
        val photoLengthState = store.currentScope().persistence.photoLengthState
        val sizes = when (photoLengthState.currentValue) {
            CMPhotoLength.SIZE_RAW -> deviceManager.deviceIdsSupplier()
            // PTP EXIF/JPEG 格式
            else -> listOf(14337)
        } ?: return CMResult.toast("RAW传输暂不支持该相机")
        return try {
            val handlers = mutableListOf<Int>()
            for (size in sizes) {
                handlers += deviceManager.listObjectHandles(storageId, size)
            }
            CMResult.success(handlers)
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }
    }

}
