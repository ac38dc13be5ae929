/*
 * CMSwitchFlow is a thin wrapper that exposes a CMSwitchState's current switch, an enabled check,
 * and its mapped and collected Bo flows by delegating to that state.
 */
package us.renbenix.pat360.obverio.redux.state

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

class CMSwitchFlow(private val state: CMSwitchState){

    fun getSwitch() = state.bo

    /**
     * This is false when the state has no success value as well as when it holds any other switch
     * value.
     */
    val isEnabled: Boolean get() = state.bo == CMSwitch.ENABLE

    fun getFlow() = state.mapBoOrDefault()

    suspend fun collect(collector: FlowCollector<CMSwitch>) {
        state.collectBo(collector)
    }

}
