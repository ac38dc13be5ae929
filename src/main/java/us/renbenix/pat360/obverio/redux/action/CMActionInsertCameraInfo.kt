/*
 * Adds one camera record for a serial number unless a record with that serial already exists. A
 * new non-empty serial is named after the highest existing name, an empty serial gets "未知", and
 * the bean is written with insert-or-ignore, with success logged only when the returned id is at
 * least 1.
 */
package us.renbenix.pat360.obverio.redux.action

import app.logging.AppLogger
import kotlinx.coroutines.flow.first

import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

internal class CMActionInsertCameraInfo(
    private val sydeRel: String,
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {

        // The list comes from the first flow emission only and serves both the duplicate check and
        // the name choice.
        val cameraInfoList = CMDataBase.getInstance().cameraInfoDao().selectAllFlow().first()

        if (cameraInfoList.any { it.sydeRel == sydeRel }) {
            return CMResult.success(Unit)
        }

        AppLogger.info("CMActionInsertCameraInf", "准备新增机位, $sydeRel")

        val newCameraInfo = if (sydeRel == "") {
            CMCameraInfoBean("", "未知")
        } else {
            // The new camera takes the letter after the highest existing name
            val maxCamera = cameraInfoList.maxByOrNull { it.name }
            if (maxCamera != null && maxCamera.name != "未知") {
                val nextName = "机位${maxCamera.name.last() + 1}"
                CMCameraInfoBean(sydeRel, nextName)
            } else {
                CMCameraInfoBean(sydeRel, "机位A")
            }
        }

        AppLogger.info("CMActionInsertCameraInf", "开始插入新机位: $newCameraInfo")
        val database = CMDataBase.getInstance()
        val insertedId = database.cameraInfoDao().insertOrIgnore(newCameraInfo)

        if (insertedId >= 1L) {
            AppLogger.info("CMActionInsertCameraInf", "成功插入新机位: $newCameraInfo")
        }

        return CMResult.success(Unit)
    }
}
