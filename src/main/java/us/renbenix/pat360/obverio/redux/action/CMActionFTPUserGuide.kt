/*
 * Requests the operate info keyed FTP_USER_GUIDE, wraps its list in a GuideListResult, stores that
 * in the remote source's listState and returns it.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.GuideListResult
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 获取FTP使用指引
 */
class CMActionFTPUserGuide : CMAction<GuideListResult>() {
    override suspend fun execute(store: CMStore): CMResult<GuideListResult> {
        val response = CMApi.api.getOperateInfo("FTP_USER_GUIDE")
        val list = response.datas?.content?.list
        // A success with no list counts as failure, and failures leave listState unchanged.
        if (response.isSuccess && list!=null){
            val result = GuideListResult(list)
            CMStore.remoteSource.listState.update(result)
            return CMResult.success(result)
        }
        return CMResult.failureServer(response)
    }
}
