/*
 * Looks up the pager for the given type id and stores it in the paged-photos state, then returns
 * success without any network call.
 */
package us.renbenix.pat360.obverio.redux.action

import order.paging.DemoOrderPager
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionSelectPage(private val typeId: String) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val pager = DemoOrderPager.pagerFor(typeId)
        CMStore.userState.pagedPhotos.update(pager)
        return CMResult.success(Unit)
    }
}
