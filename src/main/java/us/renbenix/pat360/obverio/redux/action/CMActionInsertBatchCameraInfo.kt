/*
 * Stores a camera record for each new serial number, naming them in sequence after the highest
 * existing name. It reads the stored list once from the database flow, drops known and repeated
 * serials, builds the beans and inserts them with insert-or-ignore, logging only if any id comes
 * back.
 */
package us.renbenix.pat360.obverio.redux.action

import com.google.gson.Gson
import kotlinx.coroutines.flow.first

import app.logging.AppLogger

import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

internal class CMActionInsertBatchCameraInfo(
    private val cameraSNs: List<String>,
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {

        val newCameraSNs = cameraSNs.distinct()

        val allLocalCameras = CMDataBase.getInstance().cameraInfoDao().selectAllFlow().first()

        val existingSNs = allLocalCameras.map { it.sydeRel }.toSet()

        val absentCameraSNs = newCameraSNs.filter { it !in existingSNs }

        if (absentCameraSNs.isEmpty()) {
            return CMResult.success(Unit)
        }

            // Each new camera takes the letter after the highest existing name
            val maxCamera = allLocalCameras.maxByOrNull { it.name }
        // Char plus one gives the next letter, so a highest name of "机位C" starts new cameras at
        // "机位D"; an empty table or a highest name of "未知" starts at "机位A".
        var nextCharName = if (maxCamera != null && maxCamera.name != "未知") {
                "机位${maxCamera.name.last() + 1}"
        } else {
                "机位A"
            }

            val newCameras = ArrayList<CMCameraInfoBean>()

        // An empty serial gets "未知" and does not advance the sequence, so serials "", "x", "y"
        // after "机位C" become "未知", "机位D", "机位E".
        absentCameraSNs.forEach { sn ->
                val bean = if (sn == "") {
                    CMCameraInfoBean("", "未知")
                } else {
                CMCameraInfoBean(sn, nextCharName).also {
                nextCharName = "机位${nextCharName.last() + 1}"
                    }
                }
                newCameras.add(bean)
            }

        val database = CMDataBase.getInstance()
        val uniqueNewCameras = newCameras.distinctBy { it.sydeRel }
        val insertedIds = database.cameraInfoDao().insertOrIgnoreSuspend(uniqueNewCameras)

        if (insertedIds.isNotEmpty()) {
            AppLogger.info(
                "CMActionInsertBatchCame",
                "成功插入新机位: " + Gson().toJson(newCameras)
            )
        }

            return CMResult.success(Unit)
    }
}
