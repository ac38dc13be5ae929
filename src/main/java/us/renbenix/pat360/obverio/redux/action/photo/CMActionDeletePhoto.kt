package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Marks the given photos deleted; the album's paged list follows the table.
 */
class CMActionDeletePhoto(private val photoIds: List<Long>) : CMAction<Int>() {

    override suspend fun execute(store: CMStore): CMResult<Int> {
        if (photoIds.isEmpty()) {
            return CMResult.toast("请选择照片")
        }
        CMDataBase.getInstance().photoDao().delete(photoIds)
        return CMResult.success(photoIds.size)
    }
}
