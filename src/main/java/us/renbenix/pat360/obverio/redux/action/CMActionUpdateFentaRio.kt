/*
 * Brings the local table of models in line with a remote diff list. Each remote entry is matched
 * by key against the rows read at the start. A matched entry is updated, and a new entry is
 * downloaded and then inserted. Downloads run one at a time, in list order. While the loop runs,
 * the user state shows an uploading flag and a percentage.
 */
package us.renbenix.pat360.obverio.redux.action

import app.logging.AppLogger
import app.photo.fentaRioPath
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.dao.updateAiFilter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.lib.CMActionDownloadFile
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import kotlin.math.roundToInt

class CMActionUpdateFentaRio(private val diffList: List<CMAIToning>) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // This snapshot is taken before any insert, so rows added during the loop are never
        // matched as existing entries.
        val oldList = CMDataBase.getInstance().fentaRioDao().listAllFentaRio()
        store.userState.setUploading(true)
        // 获取是新下载的还是全新安装的
        val existModel = CMDataBase.getInstance().fentaRioDao().listAllFentaRio().isNotEmpty()
        diffList.forEachIndexed { index, remoteToning ->
            // 更新进度
            val progress = (index.toFloat() / diffList.size * 100).roundToInt()
            store.userState.uploadCount.update(progress)
            // 处理ai toning版本的发送变化
            val existToning = oldList.firstOrNull { it.fentaRioKey == remoteToning.fentaRioKey }
            if (existToning != null) {
                updateFentaRio(existToning, remoteToning)
                // 更新模型
            } else {
                // 安装新模型
                installFentaRio(remoteToning, existModel)
            }
        }
        store.userState.setUploading(false)
        return CMResult.success(true)
    }

    /**
     * isNewFentaRio is true when the table already held rows before this run. The row is inserted
     * only after the download reports true.
     */
    private fun installFentaRio(remoteToning: CMAIToning, isNewFentaRio: Boolean) {
        AppLogger.info("CMActionUpdateFentaRio", "安装新模型: ${remoteToning.fentaRioKey}, ${remoteToning.name}")
        // If the download result is null or not true, nothing is inserted and the entry is only
        // logged.
        awaitResultBlocking(CMActionDownloadFile(remoteToning.binUrl, remoteToning.fentaRioPath())).also {
            if (it?.getOrNull() == true) {
                AppLogger.info("CMActionUpdateFentaRio", "插入新模型: ${remoteToning.fentaRioKey}, ${remoteToning.name}")
                remoteToning.isNewFentaRio = isNewFentaRio
                CMDataBase.getInstance().fentaRioDao().insert(remoteToning)
            }
        }
    }

    private fun updateFentaRio(existToning: CMAIToning, remoteToning: CMAIToning) {
        AppLogger.info("CMActionUpdateFentaRio", "更新模型-前: ${existToning.fentaRioKey}, ${existToning.name}")
        AppLogger.info("CMActionUpdateFentaRio", "更新模型-后: ${remoteToning.fentaRioKey}, ${remoteToning.name}")
        // The file is downloaded again only when the URL differs. With the same URL the existing
        // file is kept and the row is still rewritten.
        val shouldUpdateTable = if (existToning.binUrl != remoteToning.binUrl) {
            awaitResultBlocking(CMActionDownloadFile(remoteToning.binUrl, remoteToning.fentaRioPath()))?.getOrNull() == true
        } else {
            true
        }
        // A failed download leaves both the old row and the old file reference unchanged.
        if (shouldUpdateTable) {
            AppLogger.info("CMActionUpdateFentaRio", "更新表内容: ${remoteToning.fentaRioKey}, ${remoteToning.name}")
            CMDataBase.getInstance().fentaRioDao().updateAiFilter(remoteToning)
        }
    }
}
