/*
 * Fetches goods tips, stores the card and face values as GoodsTips in the user state's
 * filterState, and returns the raw response data; a failure puts its status and message into
 * filterState instead.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.GoodsTips
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.CMGoodsTipsData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 获取商品提示
 */
class CMActionGoodsTips : CMAction<CMGoodsTipsData>(){
    override suspend fun execute(store: CMStore): CMResult<CMGoodsTipsData> {
        val api = CMApi.api
        val response = api.goodsTips()
        if (response.isSuccess){
            // Success assumes datas is non-null; a null throws.
            val result = response.datas!!
            val tips = GoodsTips(result.card,result.face)
            CMStore.userState.filterState.update(tips)
            return CMResult.success(result)
        }
        CMStore.userState.filterState.update(code = response.status, msg = response.message)
        return CMResult.failureServer(response)
    }
}
