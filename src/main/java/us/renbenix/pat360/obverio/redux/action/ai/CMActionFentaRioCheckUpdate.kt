/*
 * Fetches the server's toning model list, brings the sort ids of local models up to date, and
 * returns the server models not yet stored locally. It waits for a valid user, calls aiFilerLists
 * with the login token, and returns a toast result if the call fails.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import app.model.isValidUser
import kotlinx.coroutines.delay
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionFentaRioCheckUpdate : CMAction<List<CMAIToning>>() {
    override suspend fun execute(store: CMStore): CMResult<List<CMAIToning>> {
        // 等待用户信息有效后再继续
        while (!(store.userState.login.currentUser).isValidUser()) {
            delay(100)
        }
        val token = store.userState.login.token

        val response = CMApi.api.aiFilerLists(token)
        if (!response.isSuccess) return CMResult.toast("获取调色模型数据失败")

        val fentaRioLocalList = CMDataBase.getInstance().fentaRioDao().listAllFentaRio()

        // 更新本地相关的服务端返回来的调色模型的 sort_id
        val datas = response.datas.orEmpty()

        fentaRioLocalList.forEach { fentaRio ->
            if (!fentaRio.isLocalModel && datas.none { fentaRio.isSame(it) }) {
                // Non-local models that the server no longer lists get sort id -1.
                CMDataBase.getInstance().fentaRioDao().updateAiSortSync(-1, fentaRio.fentaRioKey)
            }
        }

        datas.forEach { fentaRio ->
            CMDataBase.getInstance().fentaRioDao().updateAiSortSync(fentaRio.sortId, fentaRio.fentaRioKey)
        }

        // The comparison uses the local list read before the sort updates, e.g. server A,B with
        // local A yields [B].
        val needUpdate = datas.filterTo(mutableListOf()) { new -> fentaRioLocalList.none { new.isSame(it) } }
        return CMResult.success(needUpdate)
    }
}
