/*
 * Fetches the demo tab list, publishes it to photoItems in the user state and returns it; a failed
 * response publishes its status and message there instead.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.NamedItem
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 获取Demo标签列表
 */
class CMActionDemoTabList : CMAction<MutableList<NamedItem>>() {
    override suspend fun execute(store: CMStore): CMResult<MutableList<NamedItem>> {
        val response = CMApi.api.getDemoTabList()
        if (response.isSuccess){
            // Success assumes datas and each item's id and name are non-null; a null throws.
            val list = response.datas!!.list.map { NamedItem(it.id!!,it.name!!) }.toMutableList()
            CMStore.userState.photoItems.update(list)
            return CMResult.success(list)
        }
        CMStore.userState.photoItems.update(code = response.status, msg = response.message)
        return CMResult.failureServer(response)
    }
}
