/*
 * Requests the album permission for the order and current user and returns the response data as it
 * comes.
 */
package us.renbenix.pat360.obverio.redux.action

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 获取照片编辑权限
 */
class CMActionGetPhotoEditPermission(private val orderId: String): CMAction<Any?>(){
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        // Without a logged-in user, an empty uid is sent.
        val response = CMApi.api.getAlbumPermission(orderId,(CMStore.userState.login.currentUser?.uid ?: ""))
        return CMResult(response.datas)
    }
}
