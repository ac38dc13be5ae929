package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Moves the selected photos to the tag at [index] of [tags].
 */
class CMActionMoveTag(
    private val tags: List<OrderTagEntity>,
    private val index: Int,
    private val photoIds: List<Long>,
) : CMAction<String>() {

    override suspend fun execute(store: CMStore): CMResult<String> {
        val tag = tags.getOrNull(index) ?: return CMResult.toast("请选择标签")
        if (photoIds.isEmpty()) {
            return CMResult.toast("请选择照片")
        }
        CMDataBase.getInstance().photoDao().updateTag(photoIds.toMutableList(), tag.id)
        return CMResult.success(tag.id)
    }
}
