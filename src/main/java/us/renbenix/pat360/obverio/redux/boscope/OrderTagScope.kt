/*
 * Keeps one order's tag list, its working tag and its local photos' tags in step. At construction
 * it starts a collector on the workspace scope. On each successful tag-list emission, the working
 * tag is set to "-1" if its id is no longer in the list. Local photo tag ids that are neither
 * listed nor "0" are passed to resetTagId, and a CMActionShowPhoto dispatch follows.
 */
package us.renbenix.pat360.obverio.redux.boscope

import coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMString
import us.renbenix.pat360.obverio.redux.state.setting.StringSettingState
import us.renbenix.pat360.obverio.redux.state.workspace.OrderTagState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import settings.SettingStore

class OrderTagScope(
    val orderId: String,
    workSpaceCs: CoroutineScope,
    tagListState: OrderTagState?,
    orderStore: SettingStore?
) {

    /**
     * Reuses a supplied OrderTagState, or else builds one for this order on the workspace scope.
     */
    val tagListStore = tagListState ?: OrderTagState(orderId, workSpaceCs)

    val tagListState = CMState<Flow<List<OrderTagEntity>>>()

    /**
     * Read and written through orderStore when one is given; the default value is "0" from
     * defaultWorkingTagId.
     */
    val workingTagId = StringSettingState(
        "working_tag_id",
        { defaultWorkingTagId() },
        orderStore?.reader,
        orderStore?.writer
    )

    init {
        CoroutineLauncher.launch(workSpaceCs) {
            tagListStore.flow.onEach {
                if (it.isSuccess) {
                    // Failed emissions are skipped, and a null success value ends only this
                    // emission; later emissions are still handled.
                    val list = it.getOrNull() ?: return@onEach
                    val intList = list.map { tag -> tag.id }
                    // The reset value is "-1", not the "0" default, so a removed tag and an unset
                    // tag stay distinguishable.
                    if (!intList.contains(workingTagId.stringValue)) {
                        AppLogger.info("CMTagScope", "reset working tag id,  -1,  $workingTagId")
                        workingTagId.setValue("-1")
                    }
                    val localTags = CMDataBase.getInstance().photoDao().selectAllTag(orderId).toMutableList()
                    // Example: local tags [a, b, 0] with listed ids [a] leave [b], so only b is
                    // reset; "0" is never reset.
                    localTags.removeAll(intList)
                    localTags.remove("0")
                    if (localTags.isNotEmpty()) {
                        localTags.forEach { id ->
                            AppLogger.info("CMTagScope", "reset tagId, $orderId, $id")
                            CMDataBase.getInstance().photoDao().resetTagId(orderId, id)
                        }
                        // Dispatched once after all resets, and only when at least one tag was
                        // reset; collect() suspends, so the next emission waits for it.
                        CMStore.dispatch(CMActionShowPhoto()).collect()
                    }
                }
            }.collect()
        }
    }

}

private fun defaultWorkingTagId() = CMString("0")
