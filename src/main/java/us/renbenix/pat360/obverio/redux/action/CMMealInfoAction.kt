/*
 * Fetches price entries from the API and maps each one to a PriceInfo, keeping the order. It
 * publishes the list together with the free and pay tip texts into user state, then returns the
 * list.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.PriceInfo
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 获取ai处理价格信息
 */
class CMMealInfoAction : CMAction<List<PriceInfo>>() {
    override suspend fun execute(store: CMStore): CMResult<List<PriceInfo>> {
        val result = CMApi.api.getMealInfo()
        return if (result.isSuccess) {
            val priceList = result.datas.result.map {
                PriceInfo(it.title, it.free, it.pay)
            }.toMutableList()
            CMStore.userState.orders.update(priceList)
            // The free tip becomes the title and the pay tip becomes the subtitle.
            CMStore.userState.title.update(result.datas.tips.free)
            CMStore.userState.subtitle.update(result.datas.tips.pay)
            CMResult.success(priceList)
        } else {
            CMResult.failureServer(result)
        }
    }
}
