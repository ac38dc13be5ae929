/*
 * Fetches the AI expiry tip from the API and stores its data, serialized to JSON with Gson, in the
 * AI settings. The result is always success.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import action.StoreAction
import com.google.gson.Gson
import kotlin.Unit
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMAiExpireTipUpdate : StoreAction() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val s = CMStore.instance.aiSettings().value()
        val json = Gson()
        val info = CMApi.getApi().getAiExpiredTip()
        s.setExpireTip(json.toJson(info.datas))
        return CMResult.success(Unit)
    }
}
