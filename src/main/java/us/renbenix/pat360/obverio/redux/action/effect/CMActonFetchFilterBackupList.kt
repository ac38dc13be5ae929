/*
 * Fetches the user's filter backup list using the login token. A call failure or an empty list
 * becomes a failure or toast result. Otherwise each DTO becomes a CMRestoreItemBo holding its
 * creation time formatted to the minute and its field2 value.
 */
package us.renbenix.pat360.obverio.redux.action.effect

import app.file.DateFormatUtils
import app.logging.AppLogger
import app.model.CMRestoreItemBo
import reporting.ErrorReporter
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.dto.CMFilterRestoreDto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import java.util.Date

/**
 * 获取备份滤镜的列表
 */
class CMActonFetchFilterBackupList: CMAction<List<CMRestoreItemBo>>() {
    override suspend fun execute(store: CMStore): CMResult<List<CMRestoreItemBo>> {
        // Any Throwable, errors included, is logged and reported, then wrapped as a failure
        // instead of propagating.
        val resultWrapper: CMResult<CMBaseResponse<CMFilterRestoreDto?>> = try {
            CMResult.success(CMApi.api.applet2LogSelectPageFilterBackup(CMStore.userState.login.token))
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }

        // A failure with an exception is returned using its cmCode and cmMsg; without one, a
        // generic toast is shown.
        if (resultWrapper.isFailure) {
            val exception = resultWrapper.exceptionOrNull()
            return if (exception != null) {
                CMResult.failure(exception.cmCode, exception.cmMsg)
            } else {
                CMResult.toast("未知异常")
            }
        }
        val restoredDtoList = resultWrapper.getOrNull()?.datas?.result
        // A null response, null datas or empty result list all give the same "no backups" toast.
        if (restoredDtoList.isNullOrEmpty()) {
            return CMResult.toast("暂无备份滤镜")
        }
        val dateFormatInstance = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm")
        return CMResult.success(restoredDtoList.map {
            // create_time is taken as seconds, so "30" becomes 30000 ms; a non-numeric value
            // throws here, outside the try above.
            val createDate = Date(it.create_time.toLong() * 1000)
            val dateString = dateFormatInstance.format(createDate)
            return@map CMRestoreItemBo(dateString, it.field2)
        })
    }
}
