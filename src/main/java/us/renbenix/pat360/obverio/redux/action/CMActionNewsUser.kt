/*
 * Fetches the user's news list with the stored access token and mirrors the outcome into the tag
 * list state.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.NewsRecord

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionNewsUser: CMAction<List<NewsRecord>>() {

    override suspend fun execute(store: CMStore): CMResult<List<NewsRecord>> {

        val accessToken = CMStore.userState.userInfoState.token

        val response = CMApi.api.newsUserList(accessToken, 0, 30)

        // On success the mapped records are pushed into userState.tagList and returned; on failure
        // the server status and message are pushed instead, and a server failure result wraps the
        // response.
        return if (response.isSuccess) {
            val newsList = response.datas!!.dataList

            val newsRecords = newsList.map {
                NewsRecord(
                    it.id,
                    it.userId,
                    it.newsId,
                    it.title,
                    it.content,
                    it.createtime,
                    it.updatetime
                )
            }.toMutableList()

            CMStore.userState.tagList.update(newsRecords)
            CMResult.success(newsRecords)
        }else{
            CMStore.userState.tagList.update(code = response.status, msg = response.message)
            CMResult.failureServer(response)
        }

    }


}
