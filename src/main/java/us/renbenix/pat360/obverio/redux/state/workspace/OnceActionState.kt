/*
 * Runs a block for each non-null HandledFlag the state's flow emits that isn't handled yet,
 * marking it handled before the block runs so even a throwing block consumes it.
 */
package us.renbenix.pat360.obverio.redux.state.workspace

import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.HandledFlag

open class OnceActionState() : CMState<HandledFlag>() {

    /**
     * 通过 HandledFlag 的 isHandled，实现一次性事件的处理
     * 仅触发一次
     */
    suspend fun collectOnce(block: () -> Unit) {
        flow.collect {
            val handleFlag = it.getOrNull() ?: return@collect
            if (handleFlag.isHandled()) {
                return@collect
            }
            handleFlag.setHandled(true)
            block()
        }
    }
}
