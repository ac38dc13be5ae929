package us.renbenix.pat360.obverio.redux.action

import kotlin.Unit
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * description: 按订单ID进入专辑，默认使用当前订单
 */
data class CMActionEnterAlbumById(private val orderId: String = CMStore.remoteSource.workingOrderId.stringValue) : CMAction<Unit>() {

    /**
     * The default order ID is read when the action is built. The inner result is not passed on.
     */
    override suspend fun execute(store: CMStore): CMResult<Unit> {

        // The start enters the album kept from the last visit: none when none was kept (a new install), and none
        // over an album that the user entered meanwhile, which stays the working album.
        if (orderId.isNotEmpty() && store.currentScope().orderId.isEmpty()) CMActionEnterAlbum(orderId).execute(store)
        return CMResult.success(Unit)
    }
}
