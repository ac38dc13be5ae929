/*
 * Fetches the banner list from the server with the saved login token and turns each entry into a
 * UrlImage. The outcome, success or failure, is written to the user state's photo list before the
 * result is returned, so observers of that list also see errors.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.UrlImage
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.BannerListData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionBanners : CMAction<List<UrlImage>>() {

    override suspend fun execute(store: CMStore): CMResult<List<UrlImage>> {
        val token = CMStore.userState.login.token
        // The first argument is fixed at 1 for every request.
        val response = CMApi.api.getBannerList(1, token)
        if (response.isSuccess) {
            // A successful response must carry BannerListData; any other type throws
            // ClassCastException here.
            val data = response.datas as BannerListData
            val list = data.list.map { UrlImage(it.url, it.images) }.toMutableList()
            CMStore.userState.photoList.update(list)
            return CMResult.success(list)
        }
        CMStore.userState.photoList.update(code = response.status, msg = response.message)
        return CMResult.failureServer(response)
    }
}
