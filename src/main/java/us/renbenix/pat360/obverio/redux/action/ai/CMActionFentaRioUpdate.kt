/*
 * Keeps the local toning models in step with the server. If the database holds no models, execute
 * syncs at once. Otherwise it syncs only when the upload-count query succeeds and reports zero
 * photos uploading. A sync first copies the bundled models' assets and inserts their rows. It then
 * runs CMActionFentaRioCheckUpdate and hands any new models to CMActionUpdateFentaRio. Every path
 * in execute returns success, so callers learn of failures only through the log.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import app.logging.AppLogger
import app.logging.tagFentaRioUpdate
import app.toning.toToning
import toning.ToningLibrary
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.CMActionUpdateFentaRio
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectUploadPhotoCount
import us.renbenix.pat360.obverio.redux.awaitResultBlocking

/**
 * 负责检查调色模型是否更新
 */
class CMActionFentaRioUpdate : CMAction<Unit>() {
    private suspend fun insertLocalToning() {
        val fentaRioList = ToningLibrary.models.map { it.toToning() }
        // Assets are copied into Config.HOME_AI_TONING before the rows that refer to the bundled
        // models are inserted.
        ToningLibrary.copyAssetsTo(FwApp.sApp, Config.HOME_AI_TONING)
        CMDataBase.getInstance().fentaRioDao().insertIgnoreSuspend(fentaRioList)
    }

    private suspend fun syncFentaRio() {
        // Inserting the bundled models first means the local list compared in the check already
        // contains them.
        insertLocalToning()

        val result = awaitResultBlocking(CMActionFentaRioCheckUpdate())
        // A null result ends the sync with nothing logged.
        if (result == null) return

        result.exceptionOrNull()?.let {
            AppLogger.error("CMActionFentaRioUpdate", "获取调色模型需要更新的数据失败".tagFentaRioUpdate(), it)
        }
        // On failure the error has been logged above and getOrNull yields null, so the sync stops
        // here.
        val needUpdate = result.getOrNull() ?: return
        if (needUpdate.isEmpty()) {
            AppLogger.info("CMActionFentaRioUpdate", "当前没有需要更新的调色模型".tagFentaRioUpdate())
            return
        }

        AppLogger.info("CMActionFentaRioUpdate", "准备更新模型 ${needUpdate.size}".tagFentaRioUpdate())
        // The update action's result is not read; the completion message below is logged whatever
        // it returned.
        awaitResultBlocking(CMActionUpdateFentaRio(needUpdate))

        AppLogger.info("CMActionFentaRioUpdate", "模型更新完成 ${needUpdate.size}".tagFentaRioUpdate())
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        AppLogger.info("CMActionFentaRioUpdate", "开始检查AI模型是否需要更新".tagFentaRioUpdate())

        val dao = CMDataBase.getInstance().fentaRioDao()

        val localAiTonings = dao.listAllFentaRioSuspend()
        // An empty table skips the upload check and syncs straight away.
        if (localAiTonings.isEmpty()) {
            syncFentaRio()
            return CMResult.success(Unit)
        }

        val result = awaitResultBlocking(CMActionSelectUploadPhotoCount())
        if (result == null) return CMResult.success(Unit)

        result.exceptionOrNull()?.let {
            AppLogger.error("CMActionFentaRioUpdate", "查询上传中的照片失败".tagFentaRioUpdate(), it)
        }

        // If the count query failed, the error was logged and getOrNull is null, so nothing is
        // synced.
        val currentUploadingPhotosSize = result.getOrNull() ?: return CMResult.success(Unit)
        // For example, a count of 3 skips the sync, and a count of 0 runs it.
        if (currentUploadingPhotosSize > 0) { // 当前有图片在上传，无法更新
            AppLogger.info("CMActionFentaRioUpdate", "当前有上传中的照片，不检查AI模型是否更新".tagFentaRioUpdate())
            return CMResult.success(Unit)
        } else {
            syncFentaRio()
        }

        return CMResult.success(Unit)
    }
}
