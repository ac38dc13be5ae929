/*
 * Reads composition parameters with two requests. The first lists activity groups, and the id of
 * the first activity in the first group picks which detail to fetch. The first detail's JSON
 * string is then stored in aiRecConfig. An empty list at either step ends the action without
 * touching the stored value.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * 读取构图参数
 */
class CMAiRecConfig : CMAction<Any?>() {

    override suspend fun execute(store: CMStore): CMResult<*> {
        val response = CMApi.api.fetchOPSPhotoDetectParams()
        val activities = response.datas.activities
        if (activities.isEmpty() || activities.first().activities.isEmpty()) {
            return CMResult<Any?>(Unit)
        }
        // Only first entries are used; e.g. groups [[7, 9], [4]] select id 7.
        val latestParamsId = activities.first().activities.first().id
        val jsonResponse = CMApi.api.fetchOPSDetail(latestParamsId)
        val details = jsonResponse.datas.details
        if (details.isEmpty()) {
            return CMResult<Any?>(Unit)
        }
        val userData = details.first().jsonString
        val aiRecState = CMStore.remoteSource.aiRecConfig
        aiRecState.setValue(userData)
        return CMResult.success(Unit)
    }

}
