/*
 * Fetches the latest notice, builds a NewsCard from its payload, and writes either that card or
 * the server's status and message to the shared result state before returning the matching
 * CMResult.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.NewsCard
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionNotice : CMAction<NewsCard?>() {
    override suspend fun execute(store: CMStore): CMResult<NewsCard?> {
        val resp = CMApi.api.newNotice()
        return if (resp.isSuccess) {
            // A null payload gives a null card, which is still stored and returned as success.
            val bo = resp.datas?.run { NewsCard(content, id, image, url) }
            CMStore.userState.resultState.update(bo)
            CMResult.success(bo)
        } else {
            CMStore.userState.resultState.update(code = resp.status, msg = resp.message)
            CMResult.failureServer(resp)
        }
    }
}
